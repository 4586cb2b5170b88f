/*
 * Loads a GDT reward video, plays it as soon as it loads, and finishes the activity when the video
 * closes. Show, reward and click events go to the static DdSdkRewardAd.callback, so that field
 * must be set before the ad shows. Load errors go to otherAdCallback.adError instead.
 */
package com.bridelix.ddsdk.gdt;

import android.app.Activity;
import android.widget.Toast;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.bridelix.ddsdk.ad.DdSdkRewardAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkRewardModel;
import com.bridelix.ddsdk.util.LogUtil;

import java.util.Map;

public class DdSdkGdtRewardAd {


    /**
     * Assigned before loadAD, so onADLoad can call showAD on it.
     */
    private RewardVideoAD rewardVideoAD;

    public void show(String placementId, String statisticsUrl, String parameter, String isoUrl, String adsId, String isoPercent, Activity ac, DdSdkRewardModel.OtherAdCallback otherAdCallback) {

        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少广点通依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }

        rewardVideoAD = new RewardVideoAD(ac, placementId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtil.log("onADLoad");

                // Plays as soon as the ad loads, without waiting for onVideoCached.
                rewardVideoAD.showAD();
            }

            @Override
            public void onVideoCached() {
                LogUtil.log("onVideoCached");

            }

            @Override
            public void onADShow() {
                LogUtil.log("onADShow");
                // The show is reported in onADShow; onADExpose only logs.
                DdSdkReportModel.reportShow(statisticsUrl, parameter);
                // "24" is this class's fixed type code for the quality and click reports.
                DdSdkReportModel.reportQuality(isoUrl, "24", isoPercent, ac);
                DdSdkRewardAd.callback.show();
            }

            @Override
            public void onADExpose() {
                LogUtil.log("onADExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtil.log("onReward");
                // The reward reaches the caller only through the static callback, at the moment
                // the SDK signals it.
                DdSdkRewardAd.callback.reward();
            }

            @Override
            public void onADClick() {
                LogUtil.log("onADClick");
                DdSdkReportModel.reportClick(statisticsUrl, parameter, isoUrl, "24", adsId, 0, 0, 0, 0, 0, 0, ac);
                DdSdkRewardAd.callback.click();
            }

            @Override
            public void onVideoComplete() {
                LogUtil.log("onVideoComplete");
            }

            @Override
            public void onADClose() {
                LogUtil.log("onADClose");
                // Closing the video finishes ac, the activity passed to show.
                ac.finish();
            }

            @Override
            public void onError(AdError adError) {
                LogUtil.log("广告加载失败: " + adError.getErrorMsg());
                otherAdCallback.adError();
            }

        }, true);
        rewardVideoAD.loadAD();
    }
}
