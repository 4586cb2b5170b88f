/*
 * Loads a rewarded video ad and shows it once it is cached, then finishes the hosting activity.
 * After checking that the SDK is present, show requests the ad with only a code id. When the ad
 * loads, onRewardVideoAdLoad stores it in a field and attaches the reward and download listeners.
 * The no-argument onRewardVideoCached then shows it. Show, click, reward and skip events go to the
 * static DdSdkRewardAd.callback, and reports use the fixed form type "24". Load failures and video
 * playback errors go to otherAdCallback.
 */
package com.bridelix.ddsdk.csj;

import android.app.Activity;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bridelix.ddsdk.ad.DdSdkRewardAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkRewardModel;
import com.bridelix.ddsdk.util.LogUtil;

public class DdSdkCsjRewardAd {
    private TTAdNative mTTAdNative;
    /**
     * Holds the ad from its load callback until it is shown from the cached callback, then
     * cleared.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set to false when the ad loads and to true when it is cached; only the cached callback reads
     * it.
     */
    private boolean mIsLoaded = false;
    /**
     * Set on the first onDownloadActive and cleared on onIdle; nothing else here reads it.
     */
    private boolean mHasShowDownloadActive = false;

    public void show(
            String adsCodeId,
            final String statisticsUrl, final String statisticsParameter,
            final String reportUrl, final String adId, final String quality,
            final Activity activity, final DdSdkRewardModel.OtherAdCallback otherAdCallback) {

        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
        } catch (ClassNotFoundException e) {
            Toast.makeText(activity, "缺少穿山甲依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }

        // The loader is built from the application context; the activity itself is kept for
        // showing, reporting and finishing.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity.getApplicationContext());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adsCodeId)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("csj onError");
                LogUtil.log("广告加载失败: " + code + ": " + message);
                otherAdCallback.adError();
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                LogUtil.log("csj onRewardVideoAdLoad");
                // This resets the cached flag for the newly loaded ad before its listeners are
                // attached.
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtil.log("csj onAdShow");
                        DdSdkReportModel.reportShow(statisticsUrl, statisticsParameter);
                        DdSdkReportModel.reportQuality(reportUrl, "24", quality, activity);
                        // Events go to the static DdSdkRewardAd.callback, which must be set before
                        // the ad shows and is shared across instances.
                        DdSdkRewardAd.callback.show();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.log("csj onAdVideoBarClick");
                        DdSdkReportModel.reportClick(
                                statisticsUrl, statisticsParameter,
                                reportUrl, "24", adId,
                                0, 0, 0, 0,
                                0, 0, activity);
                        DdSdkRewardAd.callback.click();
                    }

                    @Override
                    public void onAdClose() {
                        // Closing and completing the video are only logged; neither sends a report
                        // or a callback.
                        LogUtil.log("csj onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.log("csj onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.log("csj onVideoError");
                        // A playback error is sent to otherAdCallback, the same target as a load
                        // failure, even after the ad has been shown.
                        otherAdCallback.adError();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtil.log("csj onRewardVerify");
                        // The reward callback runs only when the SDK verifies the reward.
                        // Otherwise the error code and message are logged and the caller gets no
                        // event.
                        if (rewardVerify) {
                            DdSdkRewardAd.callback.reward();
                            LogUtil.log("激励验证通过，发放奖励");
                        } else {
                            LogUtil.log("激励验证不通过，错误码 " + errorCode + ", 错误信息: " + errorMsg);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.log("csj onSkippedVideo");
                        // Unlike the inter-video class, skip calls the callback before sending the
                        // close report with form type "24".
                        DdSdkRewardAd.callback.skip();
                        DdSdkReportModel.reportClose(
                                reportUrl, "24", adId,
                                0, 0, 0, 0,
                                0, 0, activity);
                    }

                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // onIdle clears the flag and onDownloadActive sets it only once; the other
                        // download callbacks are empty.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.log("csj onRewardVideoCached 1");
                mIsLoaded = true;
                // mIsLoaded was just set to true, so only the null check decides. A second cached
                // call after showing finds the field cleared and only logs.
                if (mttRewardVideoAd != null && mIsLoaded) {
                    mttRewardVideoAd.showRewardVideoAd(activity);
                    mttRewardVideoAd = null;
                } else {
                    LogUtil.log("onRewardVideoCached: mttRewardVideoAd == null or !mIsLoaded");
                }
                // The activity is finished in both branches, right after showRewardVideoAd is
                // called.
                activity.finish();
            }

            // This overload only logs; the ad is shown from the no-argument variant above.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                LogUtil.log("csj onRewardVideoCached 2");
            }
        });
    }
}
