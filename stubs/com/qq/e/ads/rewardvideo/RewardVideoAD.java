/*
 * Stand-in for the GDT ad SDK (com.qq.e), not served here: a reward video ad. There
 * are no ads: loadAD answers onError on the main thread, and showAD has nothing to show.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError("没有广告: " + posId)));
    }

    public void showAD() {
    }
}
