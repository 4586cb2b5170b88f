/*
 * Keeps one static callback for interstitial video events: show, click, skip and countdown end.
 * Setting it replaces any earlier callback.
 */
package com.bridelix.ddsdk.ad;

/**
 * 插屏视频广告：穿山甲 / 广点通插屏视频的事件回到 callback
 */
public class DdSdkInterVideoAd {

    public static DdSdkInterVideoCallback callback;

    public interface DdSdkInterVideoCallback {
        void show();

        void click();

        void skip();

        void finishCountdown();
    }
}
