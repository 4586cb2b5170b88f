/*
 * Stores the caller's callback in a static field, then starts DdSdkRewardAc from the given
 * Activity.
 */
package com.bridelix.ddsdk.ad;

import android.app.Activity;
import android.content.Intent;

import com.bridelix.ddsdk.activity.DdSdkRewardAc;

/**
 * 激励视频广告入口：在 DdSdkRewardAc 中播放，事件回到 callback
 */
public class DdSdkRewardAd {

    public static DdSdkRewardCallback callback;

    public static void show(Activity ac, DdSdkRewardCallback callback) {
        // The field is static, so a second show before the first one ends replaces the earlier
        // callback for everything that reads this field.
        DdSdkRewardAd.callback = callback;
        ac.startActivity(new Intent(ac, DdSdkRewardAc.class));
    }

    public interface DdSdkRewardCallback {
        void show();

        void skip();

        void reward();

        void click();

        void error(String msg);
    }
}
