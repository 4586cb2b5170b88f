/*
 * Loads a full-screen video ad for the inter-video flow and shows it once it is cached, then
 * finishes the hosting activity. After checking that the SDK is present, show requests the ad with
 * only a code id. When the ad loads, onFullScreenVideoAdLoad stores it in a field and attaches its
 * listeners. Later, onFullScreenVideoCached shows it. Load errors go to otherAdCallback, while
 * show, click, completion and skip events go to the static DdSdkInterVideoAd.callback and use the
 * caller's formType in the reports.
 */
package com.bridelix.ddsdk.csj;

import android.app.Activity;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bridelix.ddsdk.ad.DdSdkInterVideoAd;
import com.bridelix.ddsdk.model.DdSdkInterVideoModel;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.util.LogUtil;

public class DdSdkCsjInterVideoAd {

    private TTAdNative mTTAdNative;
    /**
     * Set when the ad loads, and cleared after it is shown from the cached callback.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Set to false when the ad loads and to true when it is cached; it is only read in the cached
     * callback.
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
            final String formType,
            final Activity activity, final DdSdkInterVideoModel.OtherAdCallback otherAdCallback) {

        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
        } catch (ClassNotFoundException e) {
            Toast.makeText(activity, "缺少穿山甲依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }

        // The application context is used to create the loader; the activity itself is kept only
        // for showing, reporting and finishing.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity.getApplicationContext());

        // The slot sets only the code id, with no size or ad count.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adsCodeId)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("广告加载失败: " + code + ": " + message);
                // A load failure goes only to otherAdCallback; the static callback gets no event.
                otherAdCallback.adError();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                mttFullVideoAd = ad;
                mIsLoaded = false;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        DdSdkReportModel.reportShow(statisticsUrl, statisticsParameter);
                        DdSdkReportModel.reportQuality(reportUrl, formType, quality, activity);
                        // The events go to the static DdSdkInterVideoAd.callback, so it must be
                        // set before the ad shows, and it is shared by every instance of this
                        // class.
                        DdSdkInterVideoAd.callback.show();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        DdSdkReportModel.reportClick(
                                statisticsUrl, statisticsParameter,
                                reportUrl, formType, adId,
                                0, 0, 0, 0,
                                0, 0, activity);
                        DdSdkInterVideoAd.callback.click();
                    }

                    // Closing the ad sends nothing; the close report is sent on skip instead.
                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                        // Completing the video only calls finishCountdown; nothing is reported.
                        DdSdkInterVideoAd.callback.finishCountdown();
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skipping sends the close report with the caller's formType, then calls
                        // skip.
                        DdSdkReportModel.reportClose(
                                reportUrl, formType, adId,
                                0, 0, 0, 0,
                                0, 0, activity);
                        DdSdkInterVideoAd.callback.skip();
                    }
                });
                mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // onIdle clears the download flag and onDownloadActive sets it only the
                        // first time.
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
            public void onFullScreenVideoCached() {
                mIsLoaded = true;
                // mIsLoaded was just set to true, so this branch depends only on mttFullVideoAd.
                // It is null if no ad was stored or if it has already been shown and cleared.
                if (mttFullVideoAd != null && mIsLoaded) {
                    mttFullVideoAd.showFullScreenVideoAd(activity);
                    mttFullVideoAd = null;
                } else {
                    LogUtil.log("onFullScreenVideoCached: mttFullVideoAd == null or !mIsLoaded");
                }
                // The activity is finished in both branches, right after the show call, so it
                // lasts only until the ad is cached.
                activity.finish();
            }

            // This overload does nothing; showing relies on the no-argument cached callback above.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });

    }
}
