/*
 * Shows one interstitial ad through the openadsdk SDK and reports what happens to it. show first
 * checks that the SDK is present, then creates a TTAdNative and uses the static flag
 * DdSdkHelper.isNewCsjAd to pick one of two loaders. One loader uses the full-screen video API and
 * shows the ad as soon as it loads. The other uses the express interaction API, which renders the
 * ad before showing it. Both loaders send show, click and close events to the report calls (with
 * the fixed form type "16") and to callback, and send every load, empty-result or render failure
 * to otherInterCallback.adError.
 */
package com.bridelix.ddsdk.csj;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bridelix.ddsdk.ad.DdSdkInterAd;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.model.DdSdkInterDialogModel;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.util.LogUtil;
import com.bridelix.ddsdk.util.ToastUtil;

import java.util.List;

public class DdSdkCsjInterAd {
    /**
     * Replaced on every show call; both loaders read it to start their request.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the loaded video ad only from its load callback until it is shown, then cleared.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * The express ad taken from the classic load; the render-success listener reads it through
     * this field to show it.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Returns at once; results arrive later through the SDK listeners. All parameters are passed
     * unchanged to whichever loader is chosen.
     */
    public void show(
            final String adsCodeId,
            final String statisticsUrl, final String statisticsParameter,
            final String reportUrl, final String adId, final String quality,
            final Activity activity, final DdSdkInterAd.Callback callback,
            final DdSdkInterDialogModel.OtherInterCallback otherInterCallback) {
        // This looks up the SDK's TTAdNative class by name. If the host app is built without the
        // SDK, it gets a toast and an adError instead of going on to the SDK calls below.
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
        } catch (ClassNotFoundException e) {
            Toast.makeText(activity, "缺少穿山甲依赖", Toast.LENGTH_SHORT).show();
            otherInterCallback.adError();
            return;
        }

        // This path passes the activity itself to createAdNative, while the video and reward
        // classes pass the application context.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        // The flag is static and is read on every call, so changing it affects the next show, not
        // a load already running.
        if (DdSdkHelper.isNewCsjAd) {
            loadNewInterAd(adsCodeId, statisticsUrl, statisticsParameter, reportUrl, adId, quality, activity, callback, otherInterCallback);
        } else {
            loadClassicInterAd(adsCodeId, statisticsUrl, statisticsParameter, reportUrl, adId, quality, activity, callback, otherInterCallback);
        }
    }

    /**
     * 加载穿山甲插屏广告
     *
     * @param adsCodeId            代码位id
     * @param statisticsUrl        广告统计域名
     * @param statisticsParameter  广告统计参数
     * @param reportUrl            广告上报域名
     * @param adId                 广告id
     * @param quality              广告质量
     * @param activity             活动
     * @param callback             回调接口
     * @param otherInterCallback   插屏广告回调接口
     */
    private void loadNewInterAd(final String adsCodeId,
                                final String statisticsUrl, final String statisticsParameter,
                                final String reportUrl, final String adId, final String quality,
                                final Activity activity, final DdSdkInterAd.Callback callback,
                                final DdSdkInterDialogModel.OtherInterCallback otherInterCallback) {
        // The slot asks for the LOAD load type and an accepted express size of 300 x 450, the same
        // size the classic path uses.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adsCodeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(300f, 450f)
                .build();

        // The load is asynchronous. The ad is shown from inside onFullScreenVideoAdLoad, not from
        // the cache callbacks.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("加载穿山甲插屏广告错误: " + code + ": " + message);
                // A load failure reaches only otherInterCallback; callback gets no event in this
                // case.
                otherInterCallback.adError();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                mttFullVideoAd = ttFullScreenVideoAd;
                // The listener is set before showFullScreenVideoAd below, so events from that
                // showing reach it.
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.log("穿山甲插屏广告点击");
                        // A click is reported to both the statistics and the report endpoints,
                        // with form type "16", adId and six zero numeric arguments, before
                        // callback.click runs.
                        DdSdkReportModel.reportClick(
                                statisticsUrl, statisticsParameter,
                                reportUrl, "16", adId,
                                0, 0, 0, 0,
                                0, 0, activity);
                        callback.click();
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.log("穿山甲插屏广告关闭");
                        // A close is reported only to the report endpoint. Here the close event
                        // comes from onAdClose, while video completion and skipping are ignored.
                        DdSdkReportModel.reportClose(
                                reportUrl, "16", adId,
                                0, 0, 0, 0,
                                0, 0, activity);
                        callback.close();
                    }

                    @Override
                    public void onAdShow() {
                        LogUtil.log("穿山甲插屏广告展示");
                        // On show, the statistics endpoint gets the impression, then the quality
                        // value is reported with form type "16", and only then is callback.show
                        // called.
                        DdSdkReportModel.reportShow(statisticsUrl, statisticsParameter);

                        DdSdkReportModel.reportQuality(reportUrl, "16", quality, activity);
                        callback.show();
                    }

                    // Video completion and skipping send nothing; this path counts a close only
                    // through onAdClose.
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // The download listener has empty methods, so download progress is neither
                // reported nor tracked here.
                mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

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

                if (mttFullVideoAd != null) {
                    // The ad is shown immediately with the GAME_GIFT_BONUS scene and a null scene
                    // name. The field is then cleared, so this instance does not keep the ad after
                    // it has been shown once.
                    mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mttFullVideoAd = null;
                } else {
                    LogUtil.log("穿山甲插屏广告未加载");
                }

            }

            // Both cache callbacks are empty, because this path has already shown the ad when it
            // loaded.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * 加载穿山甲插屏广告(旧api)
     *
     * @param adsCodeId            代码位id
     * @param statisticsUrl        广告统计域名
     * @param statisticsParameter  广告统计参数
     * @param reportUrl            广告上报域名
     * @param adId                 广告id
     * @param quality              广告质量
     * @param activity             活动
     * @param callback             回调接口
     * @param otherInterCallback   插屏广告回调接口
     */
    private void loadClassicInterAd(final String adsCodeId,
                                    final String statisticsUrl, final String statisticsParameter,
                                    final String reportUrl, final String adId, final String quality,
                                    final Activity activity, final DdSdkInterAd.Callback callback,
                                    final DdSdkInterDialogModel.OtherInterCallback otherInterCallback) {
        // The sizes are in dp, as the comment on the builder call says; the new path uses the same
        // 300 x 450 values.
        float expressViewWidth = 300f;
        float expressViewHeight = 450f;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adsCodeId) //广告位id
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();

        // With the express API, a successful load is not shown yet: it must be rendered first, and
        // onRenderSuccess does the showing.
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("加载穿山甲插屏广告错误: " + code + ": " + message);
                otherInterCallback.adError();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is no ad: it takes the same error path as a load failure.
                if (ads == null || ads.size() == 0) {
                    otherInterCallback.adError();
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1) in the slot.
                mTTAd = ads.get(0);
                // Flow: render() below leads to onRenderSuccess, which shows the ad, or to
                // onRenderFail, which reports adError. Show, click and dismiss events follow only
                // after a successful show.
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        LogUtil.log("穿山甲插屏广告关闭");
                        // Dismissing the ad is the close event on this path; it sends the same
                        // close report as onAdClose on the new path.
                        DdSdkReportModel.reportClose(
                                reportUrl, "16", adId,
                                0, 0, 0, 0,
                                0, 0, activity);
                        callback.close();
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtil.log("穿山甲插屏广告点击");
                        // Same click report as the new path: both endpoints, form type "16", adId
                        // and six zero numeric arguments.
                        DdSdkReportModel.reportClick(
                                statisticsUrl, statisticsParameter,
                                reportUrl, "16", adId,
                                0, 0, 0, 0,
                                0, 0, activity);
                        callback.click();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtil.log("穿山甲插屏广告展示");
                        // Same show order as the new path: statistics impression, then quality
                        // report, then callback.show.
                        DdSdkReportModel.reportShow(statisticsUrl, statisticsParameter);

                        DdSdkReportModel.reportQuality(reportUrl, "16", quality, activity);
                        callback.show();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure takes the same error path as a load failure.
                        LogUtil.log("穿山甲插屏广告渲染失败: " + code + ": " + msg);
                        otherInterCallback.adError();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtil.log("穿山甲插屏广告渲染成功");
                        // This is the only place the classic path shows the ad, so an ad that
                        // never renders is never shown.
                        mTTAd.showInteractionExpressAd(activity);
                    }
                });

                // If the user picks a dislike reason, the only effect is a thank-you toast; cancel
                // and show are ignored.
                mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        ToastUtil.show("感谢您的反馈！");
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });

                // The download callbacks have empty methods, as on the new path.
                mTTAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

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

                // 渲染广告
                if (mTTAd != null) {
                    // render() runs the rendering whose result arrives in onRenderSuccess or
                    // onRenderFail above. The other branch can't be reached here, because mTTAd
                    // was just set from a non-empty list.
                    mTTAd.render();
                } else {
                    LogUtil.log("穿山甲插屏广告未加载");
                }
            }
        });
    }

}
