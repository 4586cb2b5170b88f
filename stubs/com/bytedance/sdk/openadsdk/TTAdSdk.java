/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), not served here: its entry. Init
 * always succeeds; the ad manager makes TTAdNative loaders that answer every load with "no ad"
 * through the listener's onError, on the main thread, so the ad SDK's own fallback runs.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    private static final int NO_AD = 1;
    private static final TTAdManager MANAGER = context -> new NoAdNative();

    public interface InitCallback {
        void success();
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (callback != null) {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    private static void noAd(AdSlot slot, ErrorSink sink) {
        new Handler(Looper.getMainLooper()).post(() -> sink.onError(NO_AD, "没有广告: " + slot.getCodeId()));
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    private static class NoAdNative implements TTAdNative {
        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            noAd(slot, listener::onError);
        }

        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            noAd(slot, listener::onError);
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            noAd(slot, listener::onError);
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            noAd(slot, listener::onError);
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            noAd(slot, listener::onError);
        }

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
            noAd(slot, listener::onError);
        }
    }
}
