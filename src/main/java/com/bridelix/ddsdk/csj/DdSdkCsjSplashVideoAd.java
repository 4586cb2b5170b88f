/*
 * Plays a 穿山甲 full-screen video ad as the splash video in the given Activity. show checks that the
 * library is present and requests the ad. It keeps the loaded ad in mttFullVideoAd and shows it
 * only when the no-argument cache callback fires; that field is the hand-off between the load and
 * cache callbacks. Events are reported through DdSdkReportModel and forwarded to the static
 * DdSdkSplashVideoAd.callback. Closing reports the close, calls skip and finishes the Activity,
 * while a missing library or a load error goes to otherAdCallback.adError.
 */
package com.bridelix.ddsdk.csj;

import android.app.Activity;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bridelix.ddsdk.ad.DdSdkSplashVideoAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashVideoModel;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * 穿山甲全屏视频作开屏视频（同 DdSdkGdtSplashVideoAd）：关闭时 skip() 并结束界面；加载失败交回 otherAdCallback
 */
public class DdSdkCsjSplashVideoAd {

    /**
     * Set by onFullScreenVideoAdLoad and cleared right after the ad is shown, so each loaded ad is
     * shown at most once.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    public void show(String codeId, String statisticsUrl, String parameter, String isoUrl, String adsId, String isoPercent,
                     String formType, Activity activity, DdSdkSplashVideoModel.OtherAdCallback otherAdCallback) {
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
        } catch (ClassNotFoundException e) {
            Toast.makeText(activity, "缺少穿山甲依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        // The loader is built from the application context, but the Activity is still needed later
        // to show the video and to finish.
        TTAdManagerHolder.get().createAdNative(activity.getApplicationContext()).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("加载广告错误: " + code + ": " + message);
                otherAdCallback.adError();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        DdSdkReportModel.reportShow(statisticsUrl, parameter);
                        DdSdkReportModel.reportQuality(isoUrl, formType, isoPercent, activity);
                        // DdSdkSplashVideoAd.callback is static, so it must be assigned before
                        // show; each event goes to whichever callback is set when the event fires.
                        DdSdkSplashVideoAd.callback.show();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // The bar click carries no position or size, so zeros are reported, with
                        // float zeros for the touch point.
                        DdSdkReportModel.reportClick(statisticsUrl, parameter, isoUrl, formType, adsId, 0, 0, 0f, 0f, 0, 0, activity);
                        DdSdkSplashVideoAd.callback.click();
                    }

                    @Override
                    public void onAdClose() {
                        DdSdkReportModel.reportClose(isoUrl, formType, adsId, 0, 0, 0f, 0f, 0, 0, activity);
                        // skip runs before finish, so the callback is handled while the Activity
                        // has not yet started finishing.
                        DdSdkSplashVideoAd.callback.skip();
                        activity.finish();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // The null check covers a cache notice that arrives with no loaded ad held;
                // clearing the field afterwards keeps a repeated notice from showing the same ad
                // twice.
                if (mttFullVideoAd != null) {
                    mttFullVideoAd.showFullScreenVideoAd(activity);
                    mttFullVideoAd = null;
                }
            }

            // The overload that receives the ad does nothing; showing relies on the no-argument
            // variant and the stored field.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }
}
