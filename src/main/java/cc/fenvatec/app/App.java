package cc.fenvatec.app;

import android.content.Context;

import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.DDSDK;
import com.lordavo.robot.core.config.Config;
import com.lordavo.robot.core.config.ConfigHelper;
import com.lordavo.robot.core.config.ConfigKey;

import cc.fenvatec.R;
import cc.fenvatec.bean.app.NoticetList;
import cc.fenvatec.bean.response.LiveUserVO;
import cc.fenvatec.bean.response.NoticeBean;
import cc.fenvatec.dao.DaoMaster;
import cc.fenvatec.dao.DaoSession;
import okhttp3.Interceptor;

import java.util.List;

/**
 * 功能：应用入口，初始化网络配置与广告 SDK
 */

public class App extends BaseApplication {

    private static DbManager dbManager;

    /** 小熊影视; any other app_type resource value is 端木影视. */
    public static final String APP_TYPE_XX = "xx";

    private static App instance;
    private static NoticetList noticeList;
    /** The list of the last setNoticeList, the same object as getNoticeList().noticeBeans. */
    public List<NoticeBean> noticeBeans;
    /**
     * The logged-in user, null when logged out; getLoginUser reads it, setLoginUser and setUserInfo
     * set it. (No static getUser: Context has a getUser() of its own.)
     */
    public static LiveUserVO user;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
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

    public static App getInstance() {
        return instance;
    }

    public String getAppType() {
        return getString(R.string.app_type);
    }

    public static NoticetList getNoticeList() {
        return noticeList;
    }

    public static void setNoticeList(NoticetList list) {
        noticeList = list;
        instance.noticeBeans = list.noticeBeans;
    }

    /**
     * The notice at index, or null when no list is stored or it has no such index.
     */
    public static NoticeBean getNotice(int index) {
        List<NoticeBean> notices = noticeList == null ? null : noticeList.noticeBeans;
        return notices != null && index >= 0 && index < notices.size() ? notices.get(index) : null;
    }

    public static LiveUserVO getLoginUser() {
        return user;
    }

    public static void setLoginUser(LiveUserVO loginUser) {
        user = loginUser;
    }

    public static void setUserInfo(LiveUserVO userInfo) {
        user = userInfo;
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
