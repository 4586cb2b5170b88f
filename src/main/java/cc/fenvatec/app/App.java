package cc.fenvatec.app;

import android.content.Context;

import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.DDSDK;
import com.lordavo.robot.core.config.Config;
import com.lordavo.robot.core.config.ConfigHelper;
import com.lordavo.robot.core.config.ConfigKey;

import cc.fenvatec.R;
import cc.fenvatec.dao.DaoMaster;
import cc.fenvatec.dao.DaoSession;
import okhttp3.Interceptor;

/**
 * 功能：应用入口，初始化网络配置与广告 SDK
 */

public class App extends BaseApplication {

    private static DbManager dbManager;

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
        dbManager = new DbManager(this);
        DdSdkHelper.init(new DDSDK.Builder()
                .setApp(this)
                .setUserId(getString(R.string.ddsdk_user_id))
                .setAppId(getString(R.string.ddsdk_app_id))
                .setAppKey(getString(R.string.ddsdk_app_key))
                .setCsjAppId(getString(R.string.ddsdk_csj_app_id))
                .setGdtAppId(getString(R.string.ddsdk_gdt_app_id))
                .create());
    }

    public static DbManager getDbManager() {
        return dbManager;
    }

    /**
     * 本地数据库（历史记录、搜索标签）
     */
    public static class DbManager {
        private final DaoSession daoSession;

        DbManager(Context context) {
            daoSession = new DaoMaster(new DaoMaster.UpgradeOpenHelper(context, "app.db", null).getWritableDb()).newSession();
        }

        public DaoSession getDaoSession() {
            return daoSession;
        }
    }
}
