/*
 * Holds only the Callback for interstitial show, click and close events.
 */
package com.bridelix.ddsdk.ad;

/**
 * 插屏广告
 */
public class DdSdkInterAd {

    public interface Callback {
        void show();

        void click();

        void close();
    }
}
