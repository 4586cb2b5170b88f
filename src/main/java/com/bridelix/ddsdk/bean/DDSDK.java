/*
 * Holds the settings passed to DdSdkHelper.init, built either through the setters or through the
 * nested Builder. init refuses the object when userId, appId, appKey or app is null. It reads the
 * 穿山甲 and 广点通 ids to decide which ad SDKs to set up and copies the three feature flags. The mtg
 * values are carried along, but init does not read them.
 */
package com.bridelix.ddsdk.bean;

import android.app.Application;

/**
 * The setters let an object change after create. init copies the values into DdSdkHelper's
 * statics, so a change made after init is never seen there.
 */
public class DDSDK {

    // 必填参数
    private Application app;
    /**
     * userId, appId, appKey and app must all be non-null; otherwise init logs the first missing
     * one and returns without initializing.
     */
    private String userId;
    private String appId;
    private String appKey;

    // 渠道参数
    private String csjAppId;
    /**
     * A null id here makes init log a message and skip that ad SDK.
     */
    private String gdtAppId;
    private String mtgAppId;
    private String mtgAppKey;

    // 功能参数
    private boolean isShowLog = false;
    /**
     * All three default to false. When isCustomRequestPermission is true, init does not open its
     * own permission screen.
     */
    private boolean isNewCsjAd = false;
    private boolean isCustomRequestPermission = false;


    public Application getApp() {
        return app;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getMtgAppId() {
        return mtgAppId;
    }

    public String getMtgAppKey() {
        return mtgAppKey;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCustomRequestPermission() {
        return isCustomRequestPermission;
    }

    public boolean isNewCsjAd() {
        return isNewCsjAd;
    }

    public boolean isShowLog() {
        return isShowLog;
    }

    public void setApp(Application app) {
        this.app = app;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public void setCustomRequestPermission(boolean customRequestPermission) {
        isCustomRequestPermission = customRequestPermission;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public void setMtgAppId(String mtgAppId) {
        this.mtgAppId = mtgAppId;
    }

    public void setMtgAppKey(String mtgAppKey) {
        this.mtgAppKey = mtgAppKey;
    }

    public void setNewCsjAd(boolean newCsjAd) {
        isNewCsjAd = newCsjAd;
    }

    public void setShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Collects the same values as the outer class and copies them into a new DDSDK on create. Each
     * setter returns the builder so calls can be chained.
     */
    public static class Builder {

        // 必填参数
        private Application app;
        private String userId;
        private String appId;

        private String appKey;

        // 渠道参数
        private String csjAppId;
        private String gdtAppId;
        private String mtgAppId;
        private String mtgAppKey;

        // 功能参数
        private boolean isShowLog = false;
        private boolean isNewCsjAd = false;
        private boolean isCustomRequestPermission = false;

        public Builder() {
        }

        /**
         * Each call builds a fresh instance, so the builder can be reused and earlier results are
         * not affected. Null strings are skipped, which leaves the instance's fields at their
         * default null, the same result as copying them. The booleans are always copied.
         */
        public DDSDK create() {
            DDSDK instance = new DDSDK();

            if (userId != null) instance.setUserId(userId);

            if (appId != null) instance.setAppId(appId);
            if (appKey != null) instance.setAppKey(appKey);
            if (csjAppId != null) instance.setCsjAppId(csjAppId);
            if (gdtAppId != null) instance.setGdtAppId(gdtAppId);
            if (mtgAppId != null) instance.setMtgAppId(mtgAppId);
            if (mtgAppKey != null) instance.setMtgAppKey(mtgAppKey);

            if (app != null) instance.setApp(app);

            instance.setShowLog(isShowLog);
            instance.setNewCsjAd(isNewCsjAd);
            instance.setCustomRequestPermission(isCustomRequestPermission);

            return instance;
        }

        public Builder setApp(Application app) {
            this.app = app;
            return this;
        }


        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setCsjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public Builder setCustomRequestPermission(boolean customRequestPermission) {
            isCustomRequestPermission = customRequestPermission;
            return this;
        }

        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public Builder setMtgAppId(String mtgAppId) {
            this.mtgAppId = mtgAppId;
            return this;
        }

        public Builder setMtgAppKey(String mtgAppKey) {
            this.mtgAppKey = mtgAppKey;
            return this;
        }

        public Builder setNewCsjAd(boolean newCsjAd) {
            isNewCsjAd = newCsjAd;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            isShowLog = showLog;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

}
