package cc.fenvatec.app;

import com.lordavo.robot.core.config.Config;
import com.lordavo.robot.core.config.ConfigHelper;
import com.lordavo.robot.core.config.ConfigKey;

import okhttp3.Interceptor;

/**
 * 功能：应用入口，初始化网络配置
 */

public class App extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // ApiClient reads INTERCEPT and API_HOST once, on the first request; the host page read by
        // SplashAc may replace the host before that.
        Config config = ConfigHelper.init(this);
        Interceptor interceptor = chain -> chain.proceed(chain.request());
        ConfigHelper.getConfigValues().put(ConfigKey.INTERCEPT, interceptor);
        config.setApiHost(System.getProperty("fenvatec.host", "http://203.0.113.10:8899/"));
        config.markReady();
    }
}
