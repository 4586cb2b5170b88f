/*
 * Shows a GDT full-screen interstitial as a splash video ad, and falls back through
 * otherAdCallback when the SDK class can't be found, no ad comes back, or the loaded ad is not
 * valid. show builds the ad with a listener, applies a video option and a play policy, then starts
 * the load. The listener shows the ad once it is received. It reports show and quality on
 * exposure, click on click, and close on closing, and forwards each event to the static
 * DdSdkSplashVideoAd.callback. Closing also finishes the hosting activity.
 */
package com.bridelix.ddsdk.gdt;

import android.app.Activity;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.bridelix.ddsdk.ad.DdSdkSplashVideoAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashVideoModel;
import com.bridelix.ddsdk.util.LogUtil;

public class DdSdkGdtSplashVideoAd {

    /**
     * Kept in a field so onADReceive can reach the instance after the constructor returns; each
     * show call replaces it.
     */
    private UnifiedInterstitialAD iad;

    public void show(String gdtAdsId, String statisticsUrlForVideo, String parameterForVideo, String isoUrlForVideo, String adsIdForVideo, String isoPercentForVideo, String formTypeForVideo, Activity activity, DdSdkSplashVideoModel.OtherAdCallback otherAdCallback) {
        // The GDT SDK is optional; fall back to another ad source when it is missing
        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
        } catch (ClassNotFoundException e) {
            Toast.makeText(activity, "缺少广点通依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }
        iad = new UnifiedInterstitialAD(activity, gdtAdsId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtil.log("广告加载完毕");
                // The field stays null until the constructor returns, so the null check falls back
                // instead of showing if this callback runs first or the SDK calls the ad invalid.
                if (iad == null || !iad.isValid()) {
                    otherAdCallback.adError();
                } else {
                    iad.showFullScreenAD(activity);
                }
            }

            @Override
            public void onVideoCached() {
                LogUtil.log("视频素材下载完成");
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtil.log("加载广告错误: " + adError);
                otherAdCallback.adError();
            }

            @Override
            public void onADOpened() {
                LogUtil.log("广告展开");
            }

            @Override
            public void onADExposure() {
                LogUtil.log("广告曝光");
                // Exposure is the only point that sends the show and quality reports, and both go
                // out before the host's show callback.
                DdSdkReportModel.reportShow(statisticsUrlForVideo, parameterForVideo);
                DdSdkReportModel.reportQuality(isoUrlForVideo, formTypeForVideo, isoPercentForVideo, activity);
                DdSdkSplashVideoAd.callback.show();
            }

            @Override
            public void onADClicked() {
                LogUtil.log("广告点击");
                // The listener gets no touch data, so the coordinate and size arguments are sent
                // as zeros.
                DdSdkReportModel.reportClick(statisticsUrlForVideo, parameterForVideo, isoUrlForVideo, formTypeForVideo, adsIdForVideo, 0, 0, 0f, 0f, 0, 0, activity);
                DdSdkSplashVideoAd.callback.click();
            }

            @Override
            public void onADLeftApplication() {
                LogUtil.log("点击离开应用");
            }

            @Override
            public void onADClosed() {
                LogUtil.log("广告关闭");
                // The close is reported and the host is told about the skip before the activity
                // finishes, so both run while the activity is still alive.
                DdSdkReportModel.reportClose(isoUrlForVideo, formTypeForVideo, adsIdForVideo, 0, 0, 0f, 0f, 0, 0, activity);
                DdSdkSplashVideoAd.callback.skip();
                activity.finish();
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        // The option and play policy must be set before loadFullScreenAD, because the load starts
        // the request that uses them.
        VideoOption option = new VideoOption.Builder()
                .build();
        iad.setVideoOption(option);
        iad.setVideoPlayPolicy(1);
        iad.loadFullScreenAD();
    }

}
