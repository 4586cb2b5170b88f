/*
 * Holds only the callback that reports another platform's interstitial video failing to load.
 */
package com.bridelix.ddsdk.model;

/**
 * 插屏视频广告
 */
public class DdSdkInterVideoModel {

    /**
     * 其他平台插屏视频加载失败的回调
     */
    public interface OtherAdCallback {
        void adError();
    }
}
