/*
 * Stores the caller's callback in a static field, then starts DdSdkSplashVideoAc from the given
 * Activity.
 */
package com.bridelix.ddsdk.ad;

import android.app.Activity;
import android.content.Intent;

import com.bridelix.ddsdk.activity.DdSdkSplashVideoAc;

/**
 * 开屏视频广告入口：在 DdSdkSplashVideoAc 中播放，事件回到 callback
 */
public class DdSdkSplashVideoAd {

    public static DdSdkSplashVideoCallback callback;

    public static void show(Activity ac, DdSdkSplashVideoCallback callback) {
        // The field is static, so a second show before the first one ends replaces the earlier
        // callback for everything that reads this field.
        DdSdkSplashVideoAd.callback = callback;
        ac.startActivity(new Intent(ac, DdSdkSplashVideoAc.class));
    }

    public interface DdSdkSplashVideoCallback {
        void show();

        void click();

        void skip();

        void finishCountdown();

        void error(String msg);
    }
}
