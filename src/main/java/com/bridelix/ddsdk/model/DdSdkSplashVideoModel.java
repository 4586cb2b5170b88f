/*
 * Requests one splash video ad from the server, copies the reply into public fields for the
 * activity to read, and then either hands the slot to the CSJ or GDT ad class or plays the
 * returned video in the activity's own views. post sends the request asynchronously, and onSuccess
 * passes the body to handle. Every failure path reports through DdSdkSplashVideoAd.callback.error
 * and finishes the activity. The fallback methods call post(true), which builds the client info
 * with IsDDSDK "1".
 */
package com.bridelix.ddsdk.model;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridelix.ddsdk.activity.DdSdkSplashVideoAc;
import com.bridelix.ddsdk.ad.DdSdkSplashVideoAd;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.SplashVideoBean;
import com.bridelix.ddsdk.csj.DdSdkCsjSplashVideoAd;
import com.bridelix.ddsdk.gdt.DdSdkGdtSplashVideoAd;
import com.bridelix.ddsdk.util.CheckBeanUtil;
import com.bridelix.ddsdk.util.CheckKeyUtil;
import com.bridelix.ddsdk.util.ClientBeanUtil;
import com.bridelix.ddsdk.util.ImageUtil;
import com.bridelix.ddsdk.util.LogUtil;
import com.bridelix.ddsdk.util.ToastUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

import org.song.videoplayer.media.AndroidMedia;

public class DdSdkSplashVideoModel {
    /**
     * The activity supplies the context for the request parameters and the views used for
     * playback, and it is finished on every error path in this class.
     */
    private final DdSdkSplashVideoAc activity;
    /**
     * In this class it is set to true only in handle, after the video has been set up and play()
     * has been called.
     */
    public boolean isInitVideoPlayer = false;
    public boolean isGoToWebViewForVideoFailed = false;
    private static final String TAG = "DdSdkLog";

    public String adsId;
    public String detailUrl; //详情页链接
    public String developer; //开发者名称
    public String permissionUrl; //权限说明链接
    public String privacyUrl; //隐私政策链接
    public String feedbackUrl; //反馈链接


    //点击按钮响应的跳转连接
    public String adsUrl;
    //是否使用WebView打开
    public String isOpenWithWebView;
    //点击上报统计链接
    public String statisticsUrl;
    //点击上报统计链接的参数
    public String parameter;
    //是否上报已经显示
    public boolean isReportShow = false;
    //视频是否初始化,播放成功，
    public boolean isPlayOk = false;
    public boolean isMute = false;
    public String iosUrl;
    public String apkVersion; //apk版本
    public String releaseDate; //发表时间
    public float touchX = 0;
    public float touchY = 0;
    public boolean isClickDialogCancel = false;
    public boolean isClickDialogDownload = false;
    public boolean isClickAg = false;
    public String isAppInfo; //是否显示应用信息
    public String iconImg; //app图标
    public String isoPercent;
    public String isoUrl;
    public String appApkName; //apk名字
    public String PackageName; //包名  Android包名
    public String mID;
    public String isOwnApk; // 是否自有apk
    /**
     * Holds the default of 5 until handle replaces it with CountDown × TimeInterval, and only when
     * both of those parse as integers.
     */
    public int countdown = 5; //广告时长
    public String DeepURL; //深度链接
    public int jumpType = 0;  //跳转方式
    public int feedbackBut = 0;  //是否显示反馈按钮
    public int advertTypeID = 0;
    public int gameTypeID = 0;
    /**
     * Only stores the activity, so nothing is requested until post is called.
     */
    public DdSdkSplashVideoModel(DdSdkSplashVideoAc activity) {
        this.activity = activity;
    }


    /**
     * isRetry true marks a repeat request made from a CSJ or GDT fallback, so the client info carries
     * IsDDSDK "1" instead of "0".
     */
    public void post(boolean isRetry) {
        // The same timestamp string goes into the key input and into the CurrentTime parameter, so
        // the two always match.
        String time = System.currentTimeMillis() + "";
        // The key input is userId, appId, appKey and time joined with no separators. appKey itself
        // is not among the parameters sent.
        String checkKey = CheckKeyUtil.getCheckKey(DdSdkHelper.userId + DdSdkHelper.appId + DdSdkHelper.appKey + time);
        String clientInfo;
        if (isRetry) {
            clientInfo = ClientBeanUtil.getClientInfoWithSecondAd(activity);
        } else {
            clientInfo = ClientBeanUtil.getClientInfo(activity);
        }
        // The base address is read from the system property ddsdk.host, with a built-in default.
        // The endpoint name is appended directly, so an overriding value must end with a slash.
        OkGo.<String>post(System.getProperty("ddsdk.host", "https://appsdk.adserver.example/android/4.1/") + "OpenScreenVideo.php")
                .params("UserID", DdSdkHelper.userId)
                .params("AppID", DdSdkHelper.appId)
                .params("ShowType", 1)
                .params("CurrentTime", time)
                .params("CheckKey", checkKey)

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
                        DdSdkSplashVideoAd.callback.error("请求网络失败");
                        activity.finish();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The raw body goes to handle, which runs its own checks before parsing.
                        handle(response.body());
                    }
                });
    }

    private void handle(String json) {

        // A reply rejected by CheckBeanUtil takes the same error-and-finish path as a reply that
        // Gson cannot parse.
        if (!CheckBeanUtil.check(json)) {
            DdSdkSplashVideoAd.callback.error("解析开屏视频数据失败");
            activity.finish();
            return;
        }

        SplashVideoBean bean;
        try {
            bean = new Gson().fromJson(json, SplashVideoBean.class);
        } catch (JsonSyntaxException e) {
            DdSdkSplashVideoAd.callback.error("解析开屏视频数据失败");
            LogUtil.log("解析开屏视频数据失败");
            activity.finish();
            return;
        }
        // Every field is copied before the CSJ and GDT branches, so the fields are filled even
        // when a third-party class takes over the slot.
        adsId = bean.getData().getAdsId();
        iosUrl = bean.getData().getIsoUrl();
        adsUrl = bean.getData().getAdsUrl();
        isOpenWithWebView = bean.getData().getIsopenWeb();
        statisticsUrl = bean.getData().getStatisticsUrl();
        parameter = bean.getData().getParameter();
        jumpType = bean.getData().getJumpType();
        isoPercent = bean.getData().getIsoPercent();
        isClickDialogCancel = bean.getData().isClickDialogCancel();
        isClickDialogDownload = bean.getData().isClickDialogDownload();
        isClickAg = bean.getData().isClickAg();
        isAppInfo = bean.getData().getIsAppInfo();
        iconImg = bean.getData().getIconImg();
        appApkName = bean.getData().getAppApkName();
        developer = bean.getData().getDeveloper();
        releaseDate = bean.getData().getReleaseDate();
        apkVersion = bean.getData().getApkVersion();
        permissionUrl = bean.getData().getPermissionUrl();
        privacyUrl = bean.getData().getPrivacyUrl();
        detailUrl = bean.getData().getDetailUrl();
        isoUrl = bean.getData().getIsoUrl();
        mID = bean.getData().getMID();
        isOwnApk = bean.getData().getIsOwnApk();
        feedbackUrl = bean.getData().getFeedbackUrl();
        advertTypeID = bean.getData().getAdvertTypeID();
        gameTypeID = bean.getData().getGameTypeID();
        PackageName = bean.getData().getPackageName();
        DeepURL = bean.getData().getDeepURL();
        feedbackBut = bean.getData().getFeedbackBut();
        feedbackUrl = bean.getData().getFeedbackUrl();
        //是否要请求穿山甲
        if (1 == bean.getData().getIsCSJ()) {
            //显示穿山甲
            DdSdkCsjSplashVideoAd csjSplashVideoAd = new DdSdkCsjSplashVideoAd();
            // CSJ takes precedence. When IsCSJ is 1, IsGDT is never checked and the video below is
            // never played. loadSecondCsjAd is handed over so that the CSJ class can trigger a
            // second request to this server.
            csjSplashVideoAd.show(
                    bean.getData().getCSJAdsTypeID(),
                    bean.getData().getStatisticsUrl(),
                    bean.getData().getParameter(),
                    bean.getData().getIsoUrl(),
                    bean.getData().getAdsId(),
                    bean.getData().getIsoPercent(),
                    "25",
                    activity,
                    this::loadSecondCsjAd
            );
            return;
        }
        // GDT is tried only when IsCSJ is not 1. Its fallback likewise repeats the request with
        // isRetry true.
        if (1 == bean.getData().getIsGDT()) {
            DdSdkGdtSplashVideoAd gdtSplashVideoAd = new DdSdkGdtSplashVideoAd();
            gdtSplashVideoAd.show(
                    bean.getData().getGDTAdsTypeID(),
                    bean.getData().getStatisticsUrl(),
                    bean.getData().getParameter(),
                    bean.getData().getIsoUrl(),
                    bean.getData().getAdsId(),
                    bean.getData().getIsoPercent(),
                    "25",
                    activity,
                    this::loadSecondGdtAd
            );
            return;
        }

        // Both views get the same image URL and a null listener, so the outcome of each load is
        // not observed here.
        ImageUtil.load(activity.iv, bean.getData().getImgUrl(), null);
        ImageUtil.load(activity.iv2, bean.getData().getImgUrl(), null);

        // An empty video URL shows a toast and closes the activity, and callback.show is never
        // reached.
        if (bean.getData().getAdsVideoUrl().length() <= 0) {
            ToastUtil.show("获取到融合广告\n该版本未支持融合广告，跳过\n媒体对接如无融合需要不会出现此问题，请忽略");
            activity.finish();
            return;
        }
        // The decoder class is set before setUp, and play is called only after the URL is set up.
        activity.videoView.setDecodeMedia(AndroidMedia.class);
        activity.videoView.setUp(bean.getData().getAdsVideoUrl());
        activity.videoView.play();

        // show fires as soon as play() returns, and isInitVideoPlayer is set after it.
        DdSdkSplashVideoAd.callback.show();
        isInitVideoPlayer = true;
        // Any "0" in the string hides tvLogo. For example, both "0" and "10" hide it, and "1"
        // shows it.
        if (bean.getData().getIsadShow().contains("0")) {
            activity.tvLogo.setVisibility(View.GONE);
        } else {
            activity.tvLogo.setVisibility(View.VISIBLE);
        }

        try {
            // For example, CountDown "3" and TimeInterval "2" give 6. A non-numeric value in
            // either one leaves countdown at its earlier value.
            countdown = Integer.parseInt(bean.getData().getCountDown()) * Integer.parseInt(bean.getData().getTimeInterval());
        } catch (NumberFormatException ignored) {
        }
    }


    /**
     * Both fallbacks repeat the request with isRetry true. They run only when the third-party ad
     * class calls them.
     */
    private void loadSecondGdtAd() {
        post(true);
    }

    private void loadSecondCsjAd() {
        post(true);
    }


    public interface OtherAdCallback {
        void adError();
    }
}
