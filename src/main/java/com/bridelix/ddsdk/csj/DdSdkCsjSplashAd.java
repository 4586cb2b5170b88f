/*
 * Loads a 穿山甲 splash ad for a code id and, once it loads, adds its view to the caller's
 * FrameLayout. show first checks that the openadsdk classes are present, then requests the ad
 * through the shared TTAdManagerHolder manager. A missing library or a load error goes to
 * otherAdCallback.adError so the caller can try another source. The interaction listener turns ad
 * events into DdSdkReportModel reports and CountdownCallback calls: show on display, click on tap,
 * and finishCountdown for both skip and timeout.
 */
package com.bridelix.ddsdk.csj;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bridelix.ddsdk.ad.DdSdkSplashAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashAdModel;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * 穿山甲开屏广告，放进开屏容器（同 DdSdkGdtSplashAd）；加载失败交回 otherAdCallback
 */
public class DdSdkCsjSplashAd {

    public void show(String codeId, String statisticsUrl, String parameter, String isoUrl, String adsId, String isoPercent,
                     FrameLayout fl, Activity ac, DdSdkSplashAd.CountdownCallback callback, DdSdkSplashAdModel.OtherAdCallback otherAdCallback) {
        try {
            // Looking the class up by name detects a missing openadsdk dependency, so the caller
            // gets adError and can fall back instead of reaching the library calls below.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少穿山甲依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        // The loader is created from the Activity, and the result arrives later through this
        // listener rather than as a return value.
        TTAdManagerHolder.get().createAdNative(ac).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("暂无穿山甲开屏广告: " + code + ": " + message);
                otherAdCallback.adError();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                fl.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.SplashInteractionListener() {
                    @Override
                    public void onAdShow() {
                        DdSdkReportModel.reportShow(statisticsUrl, parameter);
                        DdSdkReportModel.reportQuality(isoUrl, "18", isoPercent, ac);
                        callback.show();
                    }

                    @Override
                    public void onAdClicked() {
                        // This listener gives no touch position or size, so zeros are sent for
                        // them; the form type literal matches the one in the quality report.
                        DdSdkReportModel.reportClick(statisticsUrl, parameter, isoUrl, "18", adsId, 0, 0, 0, 0, 0, 0, ac);
                        callback.click();
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and natural timeout both end the countdown in the same way, so the
                        // caller cannot tell them apart.
                        callback.finishCountdown();
                    }

                    @Override
                    public void onAdTimeOver() {
                        callback.finishCountdown();
                    }
                });
            }
        });
    }
}
