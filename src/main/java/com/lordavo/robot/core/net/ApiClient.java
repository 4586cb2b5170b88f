/*
 * Builds the one Retrofit service shared by all HTTP calls, using nested holder classes that the
 * JVM initialises on first access. The first getService() loads ServiceHolder, which loads
 * RetrofitHolder, which reads the API host and then loads ClientHolder, which reads the
 * interceptor. That first call must therefore come after the config is ready and holds both items.
 * If a read throws during this static setup, the JVM raises ExceptionInInitializerError, and later
 * uses of that holder fail with NoClassDefFoundError.
 */
package com.lordavo.robot.core.net;

import android.os.Handler;
import android.os.Looper;

import com.lordavo.robot.core.config.ConfigHelper;
import com.lordavo.robot.core.config.ConfigKey;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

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

        private static final RestService service = RetrofitHolder.retrofit.create(RestService.class);
    }

    private static final class RetrofitHolder {
        //获取baseIp
        private static final String baseUrl = ConfigHelper.getConfigItem(ConfigKey.API_HOST);

        private static final Retrofit retrofit;

        static {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The url strings passed to RestService through @Url are resolved against this base
            // when they are relative.
            builder.baseUrl(baseUrl);
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(ClientHolder.okHttpClient);
            // Answers on the main thread, as Retrofit does by itself only when it runs on Android's VM.
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
            retrofit = builder.build();
        }

    }

    private static final class ClientHolder {
        private static final Interceptor interceptor = ConfigHelper.getConfigItem(ConfigKey.INTERCEPT);
        //添加拦截器打印请求参数
        private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        private static final OkHttpClient okHttpClient;

        static {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            // Connecting, reading and writing each get up to 30 seconds before the call fails.
            builder.connectTimeout(30L, unit);
            builder.readTimeout(30L, unit);
            builder.writeTimeout(30L, unit);
            builder.addInterceptor(interceptor);//自定义拦截器
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // As a network interceptor it runs after the application interceptor above, so it logs
            // full bodies as they are actually sent.
            builder.addNetworkInterceptor(loggingInterceptor);
            okHttpClient = builder.build();
        }
    }
}
