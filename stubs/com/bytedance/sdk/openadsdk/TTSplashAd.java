/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), not served here: a loaded splash ad (the
 * stand-in never loads one).
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    /** The ad, to put into the splash container. */
    View getSplashView();

    void setSplashInteractionListener(SplashInteractionListener listener);

    interface SplashInteractionListener {
        void onAdShow();

        void onAdClicked();

        /** The user skipped the ad. */
        void onAdSkip();

        /** The ad's countdown ran out. */
        void onAdTimeOver();
    }
}
