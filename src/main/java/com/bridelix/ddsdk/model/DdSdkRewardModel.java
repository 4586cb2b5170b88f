/*
 * Fetches a rewarded video ad for the DdSdkRewardAc screen, then either hands it to a third-party
 * SDK or plays it in the screen's own views. post sends the signed request, and handle parses the
 * reply. handle copies the ad's fields into public fields that the Activity reads later for
 * clicks, reports, dialogs and deep links. When IsCSJ or IsGDT is 1, the matching class shows the
 * ad and calls loadSecondAd if it has none, which posts again with the retry client info. Network
 * and parse failures are reported through the static DdSdkRewardAd.callback and finish the
 * Activity.
 */
package com.bridelix.ddsdk.model;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridelix.ddsdk.activity.DdSdkRewardAc;
import com.bridelix.ddsdk.ad.DdSdkRewardAd;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.RewardBean;
import com.bridelix.ddsdk.csj.DdSdkCsjRewardAd;
import com.bridelix.ddsdk.gdt.DdSdkGdtRewardAd;
import com.bridelix.ddsdk.util.CheckBeanUtil;
import com.bridelix.ddsdk.util.CheckKeyUtil;
import com.bridelix.ddsdk.util.ClientBeanUtil;
import com.bridelix.ddsdk.util.ImageUtil;
import com.bridelix.ddsdk.util.LogUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

import org.song.videoplayer.media.AndroidMedia;

/**
 * 激励视频广告的数据（DdSdkRewardAc 用）：请求、交给穿山甲 / 广点通，或自己播放（同 DdSdkSplashVideoModel）
 */
public class DdSdkRewardModel {
    private final DdSdkRewardAc activity;

    /**
     * Set only after the SDK's own video has been set up and started; it is never set on the
     * third-party paths.
     */
    public boolean isInitVideoPlayer = false;
    public boolean isGoToWebViewForVideoFailed = false;
    public boolean isReportShow = false;
    public boolean isPlayOk = false;
    public boolean isMute = false;
    public boolean isClickDialogCancel = false;
    public boolean isClickDialogDownload = false;
    public boolean isClickAg = false;
    public float touchX = 0;
    public float touchY = 0;
    public int countdown = 5; //可跳过前的时长（秒）
    public int jumpType = 0;
    public int feedbackBut = 0;
    public int advertTypeID = 0;
    public int gameTypeID = 0;
    /**
     * Filled in by handle from the response data and null until then; isoUrl and iosUrl both
     * receive the IsoUrl value.
     */
    public String adsId, adsUrl, isOpenWithWebView, statisticsUrl, parameter, iosUrl, isoUrl, isoPercent, feedbackUrl;
    public String isAppInfo, iconImg, appApkName, developer, releaseDate, apkVersion, permissionUrl, privacyUrl, detailUrl;
    public String mID, isOwnApk, PackageName, DeepURL;

    public DdSdkRewardModel(DdSdkRewardAc activity) {
        this.activity = activity;
    }

    /**
     * @param isRetry 是否为穿山甲 / 广点通失败后的再次请求（IsDDSDK 1）
     */
    public void post(boolean isRetry) {
        // One timestamp feeds both CurrentTime and the CheckKey input, so the signature matches
        // the time that is sent.
        String time = System.currentTimeMillis() + "";
        String clientInfo = isRetry ? ClientBeanUtil.getClientInfoWithSecondAd(activity) : ClientBeanUtil.getClientInfo(activity);
        OkGo.<String>post(System.getProperty("ddsdk.host", "https://appsdk.adserver.example/android/4.1/") + "RewardVideo.php")
                .params("UserID", DdSdkHelper.userId)
                .params("AppID", DdSdkHelper.appId)
                .params("ShowType", 1)
                .params("CurrentTime", time)
                .params("CheckKey", CheckKeyUtil.getCheckKey(DdSdkHelper.userId + DdSdkHelper.appId + DdSdkHelper.appKey + time))
                .params("WidthPixels", ToolsUtil.getWidth(activity))
                .params("HeightPixels", ToolsUtil.getHeight(activity))
                .params("System", 0)
                .params("NetState", ToolsUtil.getNetWorkType(activity))
                .params("BundleIdentifier", activity.getPackageName())
                .params("is_s", 1)
                .params("is_android", 1)
                .params("IsIphonex", 0)
                .params("AppName", ToolsUtil.getAppName(activity))
                .params("SDKVersion", DdSdkHelper.version)
                .params("ClientInfo", clientInfo)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.log("请求网络失败");
                        // The error goes to the static callback first, and then the Activity
                        // closes because there is nothing to show.
                        DdSdkRewardAd.callback.error("请求网络失败");
                        activity.finish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        handle(response.body());
                    }
                });
    }

    private void handle(String json) {
        RewardBean bean;
        try {
            // A body that lacks a Data object or a non-empty Data array is rejected before Gson
            // runs; a Gson syntax error also ends up as a null bean.
            bean = CheckBeanUtil.check(json) ? new Gson().fromJson(json, RewardBean.class) : null;
        } catch (JsonSyntaxException e) {
            bean = null;
        }
        if (bean == null) {
            LogUtil.log("解析激励视频数据失败");
            DdSdkRewardAd.callback.error("解析激励视频数据失败");
            activity.finish();
            return;
        }
        RewardBean.DataDTO data = bean.getData();
        // All fields are copied before the platform branch, so the Activity has ad ids and links
        // even when a third party shows the ad.
        adsId = data.getAdsId();
        iosUrl = data.getIsoUrl();
        isoUrl = data.getIsoUrl();
        adsUrl = data.getAdsUrl();
        isOpenWithWebView = data.getIsopenWeb();
        statisticsUrl = data.getStatisticsUrl();
        parameter = data.getParameter();
        isoPercent = data.getIsoPercent();
        jumpType = data.getJumpType();
        feedbackBut = data.getFeedbackBut();
        feedbackUrl = data.getFeedbackUrl();
        isAppInfo = data.getIsAppInfo();
        iconImg = data.getIconImg();
        appApkName = data.getAppApkName();
        developer = data.getDeveloper();
        releaseDate = data.getReleaseDate();
        apkVersion = data.getApkVersion();
        permissionUrl = data.getPermissionUrl();
        privacyUrl = data.getPrivacyUrl();
        detailUrl = data.getDetailUrl();
        mID = data.getMID();
        isOwnApk = data.getIsOwnApk();
        advertTypeID = data.getAdvertTypeID();
        gameTypeID = data.getGameTypeID();
        PackageName = data.getPackageName();
        DeepURL = data.getDeepURL();

        // IsCSJ is checked first. If both flags are 1, only 穿山甲 is tried, and its failure leads to
        // a new request, not to 广点通.
        if (1 == data.getIsCSJ()) {
            new DdSdkCsjRewardAd().show(data.getCSJAdsTypeID(), data.getStatisticsUrl(), data.getParameter(), data.getIsoUrl(),
                    data.getAdsId(), data.getIsoPercent(), activity, this::loadSecondAd);
            return;
        }
        if (1 == data.getIsGDT()) {
            new DdSdkGdtRewardAd().show(data.getGDTAdsTypeID(), data.getStatisticsUrl(), data.getParameter(), data.getIsoUrl(),
                    data.getAdsId(), data.getIsoPercent(), activity, this::loadSecondAd);
            return;
        }

        // For the SDK's own ad, both image views show ImgUrl and the logo view shows the icon.
        ImageUtil.load(activity.iv, data.getImgUrl(), null);
        ImageUtil.load(activity.iv2, data.getImgUrl(), null);
        ImageUtil.load(activity.ivLogo, data.getIconImg(), null);
        activity.tv1.setText(data.getTitle());
        activity.tv2.setText(data.getAdsName());
        activity.tvGo.setText(data.getVideoClickDesc());
        // The logo label is hidden whenever IsadShow contains a 0 anywhere, so both 0 and 10 hide
        // it.
        activity.tvLogo.setVisibility(data.getIsadShow().contains("0") ? View.GONE : View.VISIBLE);
        try {
            // The skip delay is CountDown times TimeInterval, for example 5 and 3 give 15. A
            // non-numeric value keeps the default of 5.
            countdown = Integer.parseInt(data.getCountDown()) * Integer.parseInt(data.getTimeInterval());
        } catch (NumberFormatException ignored) {
        }
        // The decoder class is set before the URL is given and playback is requested.
        activity.videoView.setDecodeMedia(AndroidMedia.class);
        activity.videoView.setUp(data.getAdsVideoUrl());
        activity.videoView.play();
        // Set once play has been requested, which is not the same as playback having started.
        isInitVideoPlayer = true;
    }

    /** 穿山甲 / 广点通没有广告时，再请求自己的广告 */
    private void loadSecondAd() {
        // The retry goes through handle like any other response, so a second third-party answer
        // that also fails calls post(true) again.
        post(true);
    }

    /**
     * Implemented here by loadSecondAd; the third-party reward classes call adError when they have
     * no ad.
     */
    public interface OtherAdCallback {
        void adError();
    }
}
