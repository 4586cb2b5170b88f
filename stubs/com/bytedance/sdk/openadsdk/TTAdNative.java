/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), not served here: the ad loader, one load
 * method per kind of ad with its listener. The stand-in's loader (TTAdSdk) answers each load
 * with onError.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {

    void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);

    /** Interstitial express ad. */
    void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener);

    /** Banner express ad. */
    void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener);

    /** Feed express ad, picture or video. */
    void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener);

    void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener);

    void loadSplashAd(AdSlot slot, SplashAdListener listener);

    interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }
}
