/*
 * Holds only the callback that other-platform interstitials use to report a load failure or to
 * close the SDK's own interstitial dialog.
 */
package com.bridelix.ddsdk.model;

/**
 * 插屏广告
 */
public class DdSdkInterDialogModel {

    /**
     * 其他平台插屏的回调：加载失败、已展示（关闭 SDK 自己的插屏弹窗）
     */
    public interface OtherInterCallback {
        void adError();

        void makeDdSdkInterDialogDismiss();
    }
}
