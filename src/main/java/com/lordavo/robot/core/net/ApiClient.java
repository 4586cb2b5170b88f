package com.lordavo.robot.core.net;

import com.lordavo.robot.core.config.ConfigHelper;
import com.lordavo.robot.core.config.ConfigKey;

import g.u;
import g.x;

import j.n;
import j.q.a.h_2;
import j.r.a.k;

import java.util.concurrent.TimeUnit;

/**
 * 描述：http请求 client
 */

public final class ApiClient {

    public static RestService getService() {
        return ServiceHolder.service;
    }


    /**
     * 静态内部类持有实例，首次使用时才初始化
     */

    private static final class ServiceHolder {

        /**
         * Holder classes defer creation until getService() is first called, so Config must be
         * ready by then.
         */
        private static final RestService service = RetrofitHolder.retrofit.d(RestService.class);
    }

    /**
     * API_HOST is read during class initialization; if it is missing or Config is not ready,
     * initialization fails and later uses fail again.
     */
    private static final class RetrofitHolder {
        //获取baseIp
        private static final String baseUrl = (String) (ConfigHelper.getConfigItem(ConfigKey.API_HOST));

        private static final n retrofit;

        static {
            n.b builder = new n.b();
            builder.c(baseUrl);
            builder.b(k.d());
            builder.a(h_2.d());
            builder.g(ClientHolder.okHttpClient);
            retrofit = builder.e();
        }

    }

    private static final class ClientHolder {
        /**
         * INTERCEPT must be present, because get() throws when a value is null.
         */
        private static final u interceptor = (u) ConfigHelper.getConfigItem(ConfigKey.INTERCEPT);
        //添加拦截器打印请求参数
        private static final g.h0.a loggingInterceptor = new g.h0.a();
        private static final x okHttpClient;

        static {
            x.b builder = new x.b();
            TimeUnit unit = TimeUnit.SECONDS;
            builder.d(30L, unit);
            builder.j(30L, unit);
            builder.m(30L, unit);
            builder.a(interceptor);//自定义拦截器
            loggingInterceptor.c(g.h0.a.a_2.BODY);
            builder.b(loggingInterceptor);
            okHttpClient = builder.c();
        }
    }
}
