/*
 * Loads a GDT unified interstitial, shows it as soon as it arrives and passes its events to the
 * caller. show checks that the library is present, builds a UnifiedInterstitialAD whose listener
 * does the rest, sets video options and calls loadAD. On receipt a valid ad is shown; otherwise
 * otherInterCallback.adError is called. Exposure asks otherInterCallback to dismiss its dialog,
 * then reports and notifies callback. Every click and the close are reported and passed to
 * callback.
 */
package com.bridelix.ddsdk.gdt;

import android.app.Activity;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.bridelix.ddsdk.ad.DdSdkInterAd;
import com.bridelix.ddsdk.model.DdSdkInterDialogModel;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.util.LogUtil;

public class DdSdkGdtInterAd {

    /**
     * Assigned before loadAD, so the listener can read it when the ad is received.
     */
    private UnifiedInterstitialAD iad;

    public void show(String placementId, String statisticsUrl, String parameter, String isoUrl, String adsId, String isoPercent, Activity ac, DdSdkInterAd.Callback callback, DdSdkInterDialogModel.OtherInterCallback otherInterCallback) {

        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少广点通依赖", Toast.LENGTH_SHORT).show();
            otherInterCallback.adError();
            return;
        }

        iad = new UnifiedInterstitialAD(
                ac, // 展示广告的activity
                placementId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        LogUtil.log("广点通插屏广告加载完毕");
                        // An ad that isValid rejects is handled like a failed load, through
                        // adError.
                        if (iad != null && iad.isValid()) {
                            iad.show();
                        } else {
                            otherInterCallback.adError();
                            LogUtil.log("加载广点通插屏广告错误: 无广点通插屏广告");
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        LogUtil.log("广点通插屏广告: 视频素材下载完成");
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        LogUtil.log("加载广点通插屏广告错误: " + error);
                        otherInterCallback.adError();
                    }

                    @Override
                    public void onADOpened() {
                        LogUtil.log("广点通插屏广告展开");
                    }

                    @Override
                    public void onADExposure() {
                        LogUtil.log("广点通插屏广告曝光");
                        // The dialog is dismissed on exposure, so it comes down only once the
                        // interstitial is actually showing.
                        otherInterCallback.makeDdSdkInterDialogDismiss();
                        DdSdkReportModel.reportShow(statisticsUrl, parameter);

                        // "16" is this class's fixed type code for the quality, click and close
                        // reports.
                        DdSdkReportModel.reportQuality(isoUrl, "16", isoPercent, ac);

                        callback.show();
                    }

                    @Override
                    public void onADClicked() {
                        LogUtil.log("广点通插屏广告点击");
                        // Every click is reported; unlike the feed classes, no clicked flag is
                        // checked here.
                        DdSdkReportModel.reportClick(statisticsUrl, parameter, isoUrl, "16", adsId, 0, 0, 0, 0, 0, 0, ac);
                        callback.click();
                    }

                    @Override
                    public void onADLeftApplication() {
                        LogUtil.log("广点通插屏广告: 用户离开应用");
                    }

                    @Override
                    public void onADClosed() {
                        LogUtil.log("广点通插屏广告关闭");
                        DdSdkReportModel.reportClose(isoUrl, "16", adsId, 0, 0, 0, 0, 0, 0, ac);
                        // The close report is sent before the caller is told that the ad closed.
                        callback.close();
                    }

                    @Override
                    public void onRenderFail() {
                    }

                    @Override
                    public void onRenderSuccess() {

                    }
                }
        );

        // Default video options, set on the ad before loadAD is called.
        VideoOption videoOption = new VideoOption.Builder().build();
        iad.setVideoOption(videoOption);
        iad.setVideoPlayPolicy(1);
        iad.loadAD();
    }
}
