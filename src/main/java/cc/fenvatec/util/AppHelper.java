package cc.fenvatec.util;

import cc.fenvatec.R;
import cc.fenvatec.app.App;
import cc.fenvatec.bean.response.NoticeBean;

/**
 * The notices that concern the app itself, its name and the casting SDK's credentials.
 */
public class AppHelper {

    /** name: the latest version name, remark: what's new (HTML), content: its download address. */
    private static final int UPDATE_NOTICE = 1;
    /** content: the QQ groups, "name,key#name,key". */
    private static final int QQ_GROUP_NOTICE = 2;
    /** content "1": this version is out of service (MainActivity's error dialog). */
    private static final int ERROR_SWITCH_NOTICE = 30;

    /**
     * 更新公告（版本名、说明、下载地址），没有时为 null
     */
    public static NoticeBean getNotice() {
        return App.getNotice(UPDATE_NOTICE);
    }

    /**
     * QQ 群公告，没有时为 null
     */
    public static NoticeBean getQqGroupNotice() {
        return App.getNotice(QQ_GROUP_NOTICE);
    }

    /**
     * True while the error switch is on: the update can't be put off (the update dialog has no
     * close button).
     */
    public static boolean isCheckEnabled() {
        NoticeBean notice = App.getNotice(ERROR_SWITCH_NOTICE);
        return notice != null && "1".equals(notice.content);
    }

    public static String getAppName() {
        return App.getInstance().getString(R.string.app_name);
    }

    public static SdkConfig getSdkConfig() {
        return new SdkConfig(App.getInstance().getString(R.string.cast_app_id), App.getInstance().getString(R.string.cast_app_secret));
    }

    /**
     * 投屏 SDK 的 appId / appSecret
     */
    public static class SdkConfig {
        private final String appId;
        private final String appSecret;

        SdkConfig(String appId, String appSecret) {
            this.appId = appId;
            this.appSecret = appSecret;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }
    }
}
