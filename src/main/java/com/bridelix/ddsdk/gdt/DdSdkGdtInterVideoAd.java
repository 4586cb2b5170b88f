/*
 * Loads a GDT interstitial, shows it full screen in ac once it is received, and finishes ac when
 * the ad closes. show checks that the library is present, builds the ad with a listener, applies
 * default video options and calls loadFullScreenAD. Show and click events go to the static
 * DdSdkInterVideoAd.callback rather than to a parameter, so that field must be set before the ad
 * is exposed or clicked. Load failures go to otherAdCallback.adError.
 */
package com.bridelix.ddsdk.gdt;

import android.app.Activity;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.bridelix.ddsdk.ad.DdSdkInterVideoAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashVideoModel;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * Loads a GDT interstitial in full-screen mode. Its reports use formType where the other classes
 * use a fixed type code.
 */
public class DdSdkGdtInterVideoAd {

    /**
     * Assigned before loading, so the receive handler can check it and show it.
     */
    private UnifiedInterstitialAD iad;

    public void show(String placementId, String statisticsUrl, String parameter, String isoUrl, String adsId, String isoPercent, String formType, Activity ac, DdSdkSplashVideoModel.OtherAdCallback otherAdCallback) {

        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少广点通依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }

        iad = new UnifiedInterstitialAD(
                ac, // 展示广告的activity
                placementId,
                new UnifiedInterstitialADListener() {

                    @Override
                    public void onADReceive() {
                        LogUtil.log("广告加载完毕");
                        // The full-screen display needs the activity. An ad that is no longer
                        // valid counts as a load failure.
                        if (iad != null && iad.isValid()) {
                            iad.showFullScreenAD(ac);
                        } else {
                            otherAdCallback.adError();
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        LogUtil.log("视频素材下载完成");
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        LogUtil.log("加载广告错误: " + error);
                        otherAdCallback.adError();
                    }

                    @Override
                    public void onADOpened() {
                        LogUtil.log("广告展开");
                    }

                    @Override
                    public void onADExposure() {
                        LogUtil.log("广告曝光");
                        DdSdkReportModel.reportShow(statisticsUrl, parameter);
                        DdSdkReportModel.reportQuality(isoUrl, formType, isoPercent, ac);
                        // Both reports are sent before the static callback is notified.
                        DdSdkInterVideoAd.callback.show();
                    }

                    @Override
                    public void onADClicked() {
                        LogUtil.log("广告点击");
                        DdSdkReportModel.reportClick(statisticsUrl, parameter, isoUrl, formType, adsId, 0, 0, 0, 0, 0, 0, ac);
                        // The click is reported on every click, then passed to the static
                        // callback.
                        DdSdkInterVideoAd.callback.click();
                    }

                    @Override
                    public void onADLeftApplication() {
                        LogUtil.log("点击离开应用");
                    }

                    @Override
                    public void onADClosed() {
                        LogUtil.log("广告关闭");
                        DdSdkReportModel.reportClose(isoUrl, formType, adsId, 0, 0, 0, 0, 0, 0, ac);
                        // Closing finishes ac and makes no close callback, so the activity ends
                        // together with this ad.
                        ac.finish();
                    }

                    @Override
                    public void onRenderFail() {

                    }

                    @Override
                    public void onRenderSuccess() {

                    }

                }
        );
        VideoOption videoOption = new VideoOption.Builder().build();
        iad.setVideoOption(videoOption);
        iad.setVideoPlayPolicy(1);
        // The full-screen load pairs with the showFullScreenAD call in the receive handler.
        iad.loadFullScreenAD();
    }
}
