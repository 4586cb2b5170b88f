/*
 * Fetches a splash ad from the ad server, then either hands display to one of two third-party
 * splash implementations or shows its own image with a skip or countdown control, and handles taps
 * on it. post sends the request, and its success callback runs handle, which copies the response
 * into the public fields and picks the branch. When the third-party path fails, it calls
 * post(true) for this platform's own ad. A tap flows onSplashClick, then
 * checkIsShowDownloadDialog, then adClick, which downloads an .apk, opens the system browser or
 * opens WebViewAc. All view, timer, countdown, foreground and callback state lives on the wrapped
 * DdSdkSplashAd, which this class reads and changes.
 */
package com.bridelix.ddsdk.model;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridelix.ddsdk.activity.WebViewAc;
import com.bridelix.ddsdk.ad.DdSdkSplashAd;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.SplashBean;
import com.bridelix.ddsdk.csj.DdSdkCsjSplashAd;
import com.bridelix.ddsdk.dialog.DdSdkDownloadDialog;
import com.bridelix.ddsdk.gdt.DdSdkGdtSplashAd;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.CheckBeanUtil;
import com.bridelix.ddsdk.util.CheckKeyUtil;
import com.bridelix.ddsdk.util.ClientBeanUtil;
import com.bridelix.ddsdk.util.ImageUtil;
import com.bridelix.ddsdk.util.LogUtil;
import com.bridelix.ddsdk.util.OwnApkUtil;
import com.bridelix.ddsdk.util.ToastUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

import java.io.File;

/**
 * @描述 ${开屏广告类}
 */
public class DdSdkSplashAdModel {

    /**
     * Owner of the views, timer, countdown value, foreground flag and result callback that every
     * method here reads or changes.
     */
    private final DdSdkSplashAd ad;
    /**
     * Touch point sent with each click report by adClick; this class never writes these, so they
     * stay 0 unless the owner sets them.
     */
    public float touchX = 0;
    public float touchY = 0;

    public DdSdkSplashAdModel(DdSdkSplashAd ad) {
        this.ad = ad;
    }

    /**
     * These fields are overwritten from each parsed response in handle; isHaveAd turns true as
     * soon as a response parses, even when a third-party ad is then used or the image fails to
     * load.
     */
    public boolean isHaveAd = false;
    public String adsId = "";
    public String isoUrl = "";
    public String adsUrl = "";
    public String isoPercent = "";
    public String isOpenWithWebView = "";
    public String statisticsUrl = "";
    public String parameter = "";
    public String feedbackUrl = "";
    public int jumpType = 0;
    public int feedbackBut = 0;

    /**
     * @描述 ${重试其他平台的开屏}
     */
    public interface OtherAdCallback {

        /**
         * @描述 ${其他平台开屏的加载失败的回调}
         */
        void adError();
    }

    private void handle(String resBody) {
        // If the body fails this check, the callback gets the same parse-failure error as
        // malformed JSON.
        if (CheckBeanUtil.check(resBody)) {
            final SplashBean bean;
            try {
                bean = new Gson().fromJson(resBody, SplashBean.class);
            } catch (JsonSyntaxException e) {
                LogUtil.log("解析开屏数据失败");
                ad.callback.error("解析开屏数据失败");
                return;
            }
            adsId = bean.getData().getAdsId();
            isoUrl = bean.getData().getIsoUrl();
            adsUrl = bean.getData().getAdsUrl();
            isOpenWithWebView = bean.getData().getIsopenWeb();
            statisticsUrl = bean.getData().getStatisticsUrl();
            parameter = bean.getData().getParameter();
            isoPercent = bean.getData().getIsoPercent();
            isHaveAd = true;
            jumpType = bean.getData().getJumpType();
            feedbackBut = bean.getData().getFeedbackBut();
            feedbackUrl = bean.getData().getFeedbackUrl();

            // The CSJ flag is tested first, so a response with both flags set to 1 goes to CSJ;
            // the lambda runs when that splash fails and requests this platform's ad again.
            if (1 == bean.getData().getIsCSJ()) {
                DdSdkCsjSplashAd csjSplashAd = new DdSdkCsjSplashAd();
                csjSplashAd.show(bean.getData().getCSJAdsTypeID(), bean.getData().getStatisticsUrl(), bean.getData().getParameter(), bean.getData().getIsoUrl(),
                        bean.getData().getAdsId(), bean.getData().getIsoPercent(), this.ad.fl, this.ad.ac, this.ad.callback, () -> {
                    //重试走自己平台的广告
                    retryCsjPost();
                });
                //展示其他平台开屏
                return;
            } else if (1 == bean.getData().getIsGDT()) {
                DdSdkGdtSplashAd gdtSplashAd = new DdSdkGdtSplashAd();
                gdtSplashAd.show(bean.getData().getGDTAdsTypeID(), bean.getData().getStatisticsUrl(), bean.getData().getParameter(), bean.getData().getIsoUrl(),
                        bean.getData().getAdsId(), bean.getData().getIsoPercent(), this.ad.fl, this.ad.ac, this.ad.callback, () -> {
                    //重试走自己平台的广告
                    retryGdtPost();
                });
                //展示其他平台开屏
                return;
            }
            // The tap handler is attached before the image is requested, so a tap during loading
            // is still handled.
            this.ad.iv.setOnClickListener(view -> onSplashClick(bean, view));
            // A close type of "2" shows the skip text; any other value shows the countdown
            // instead.
            if (bean.getData().getCloseType().equals("2")) {
                this.ad.tvSkip.setVisibility(View.VISIBLE);
                this.ad.tvCountdown.setVisibility(View.GONE);
            } else {
                this.ad.tvSkip.setVisibility(View.GONE);
                this.ad.tvCountdown.setVisibility(View.VISIBLE);
            }

            try {
                // Countdown is the step count times the step interval, e.g. "5" and "1000" give
                // 5000; if either is not a number, the earlier value is kept.
                this.ad.countdown = Integer.parseInt(bean.getData().getCountDown()) * Integer.parseInt(bean.getData().getTimeInterval());
            } catch (NumberFormatException e) {
            }

            // Any "0" in the string hides the logo, so "0" and "10" both hide it.
            if (bean.getData().getIsadShow().contains("0")) {
                this.ad.tvLogo.setVisibility(View.GONE);
            } else {
                this.ad.tvLogo.setVisibility(View.VISIBLE);
            }
            // A null or empty image URL ends here with an error, and the ad view is not added.
            if (bean.getData().getImgUrl() == null || bean.getData().getImgUrl().length() <= 0) {
                ad.callback.error("开屏图片加载失败");
                return;
            }
            ImageUtil.load(this.ad.iv, bean.getData().getImgUrl(), new ImageUtil.ImageLoaderListener() {
                @Override
                public void onLoadSuccess() {
                    // Page view, show report and quality report are sent only once the image has
                    // loaded, and only then do the countdown and the show callback start.
                    AGUtil.addPv(bean.getData().getAdvertTypeID(), bean.getData().getGameTypeID());
                    DdSdkReportModel.reportShow(bean.getData().getStatisticsUrl(), bean.getData().getParameter());
                    DdSdkReportModel.reportQuality(bean.getData().getIsoUrl(), "18", bean.getData().getIsoPercent(), ad.ac);
                    DdSdkSplashAdModel.this.ad.startCountdown();
                    ad.callback.show();
                }

                @Override
                public void onLoadFailed() {
                    ad.callback.error("开屏图片加载失败");
                }
            });
            // The view is added right after the image load starts, not after it succeeds.
            this.ad.fl.addView(this.ad.view);
        } else {
            ad.callback.error("解析开屏数据失败");
        }
    }

    private void retryGdtPost() {
        post(true);
    }

    private void retryCsjPost() {
        post(true);
    }

    /**
     * @param isRetry 是否重试走自己平台的广告
     * @描述 ${取开屏广告功能}
     */
    public void post(boolean isRetry) {
        // The same timestamp goes into CurrentTime and into the CheckKey input, so both must come
        // from this one value.
        String timestamp = System.currentTimeMillis() + "";

        String userInfo;
        if (isRetry) {
            // A retry after a third-party failure sends the second-ad variant of the client info.
            userInfo = ClientBeanUtil.getClientInfoWithSecondAd(ad.ac);
        } else {
            userInfo = ClientBeanUtil.getClientInfo(ad.ac);
        }
        // The host can be replaced through the ddsdk.host system property; OpenScreenImg.php is
        // always appended to it.
        OkGo.<String>post(System.getProperty("ddsdk.host", "https://appsdk.adserver.example/android/4.1/") + "OpenScreenImg.php")
                .params("UserID", DdSdkHelper.userId)
                .params("AppID", DdSdkHelper.appId)
                .params("ShowType", 1)
                .params("CurrentTime", timestamp)
                .params("CheckKey", CheckKeyUtil.getCheckKey(DdSdkHelper.userId + DdSdkHelper.appId + DdSdkHelper.appKey + timestamp)).params("WidthPixels", ToolsUtil.getWidth(ad.ac))
                .params("HeightPixels", ToolsUtil.getHeight(ad.ac)).params("System", 0).params("NetState", ToolsUtil.getNetWorkType(ad.ac))
                .params("BundleIdentifier", ad.ac.getPackageName()).params("is_s", 1).params("is_android", 1).params("IsIphonex", 0).params("AppName", ToolsUtil.getAppName(ad.ac)).params("SDKVersion", DdSdkHelper.version)//版本号
                .params("ClientInfo", userInfo)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // Network failure reports an error to the callback, which ends this flow;
                        // no retry is made here.
                        super.onError(response);
                        LogUtil.log("请求网络失败");
                        ad.callback.error("请求网络失败");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The raw body goes to handle, which does the parsing and the validity
                        // check.
                        handle(response.body());
                    }
                });
    }

    /**
     * @描述 ${打开开屏广告}
     */
    private void adClick(SplashBean bean, View v) {
        if (!bean.getData().getAdsUrl().contains("http://") && !bean.getData().getAdsUrl().contains("https://")) {
            return;
        }
        // Any URL containing ".apk" is treated as a download, whether or not it ends with it.
        if (bean.getData().getAdsUrl().contains(".apk")) {
            ToastUtil.show("开始下载…");
            new AppUpdater(ad.ac, bean.getData().getAdsUrl()).setUpdateCallback(new UpdateCallback() {
                @Override
                public void onDownloading(boolean isDownloading) {
                }

                @Override
                public void onStart(String url) {
                }

                // After the download finishes, the same foreground flag, activity timer and
                // countdown changes are made as in the browser branches below.
                @Override
                public void onFinish(File file) {
                    ad.isOnForeground = false;
                    ad.startNewActivityTimer();
                    ad.countdown = 1;
                }

                @Override
                public void onProgress(long progress, long total, boolean isChange) {
                }

                @Override
                public void onError(Exception e) {
                    // The download dialog stopped the countdown: it runs again to its end.
                    if (bean.getData().isClickDialogDownload()) {
                        ad.startCountdown();
                    }
                }

                @Override
                public void onCancel() {
                }
            }).start();

            // Own-brand packages register the file name taken from the URL together with the
            // feedback URL.
            if (bean.getData().getIsOwnApk().equals("1")) {
                OwnApkUtil.init(ToolsUtil.getDownloadUrlFileName(bean.getData().getAdsUrl()), bean.getData().getFeedbackUrl());
            }
            // Each branch sends the view's position and size together with the touch point, then
            // tells the callback about the click.
            DdSdkReportModel.reportClick(bean.getData().getStatisticsUrl(), bean.getData().getParameter(), bean.getData().getIsoUrl(), "18", bean.getData().getAdsId(), v.getLeft(), v.getTop(), touchX, touchY, v.getWidth(), v.getHeight(), ad.ac);
            ad.callback.click();
        } else if (bean.getData().getIsopenWeb().equals("0")) {
            //外部浏览器打开
            ad.isOnForeground = false;
            ad.countdown = 1;
            deepLink(bean);
            ToolsUtil.openWithDefaultBrowser(bean.getData().getAdsUrl(), ad.ac);
            DdSdkReportModel.reportClick(bean.getData().getStatisticsUrl(), bean.getData().getParameter(), bean.getData().getIsoUrl(), "18", bean.getData().getAdsId(), v.getLeft(), v.getTop(), touchX, touchY, v.getWidth(), v.getHeight(), ad.ac);
            ad.startNewActivityTimer();
            ad.callback.click();
        } else {
            //内部浏览器打开
            ad.isOnForeground = false;
            ad.countdown = 1;
            deepLink(bean);
            ad.ac.startActivity(new Intent(ad.ac, WebViewAc.class).putExtra("url", bean.getData().getAdsUrl()));
            DdSdkReportModel.reportClick(bean.getData().getStatisticsUrl(), bean.getData().getParameter(), bean.getData().getIsoUrl(), "18", bean.getData().getAdsId(), v.getLeft(), v.getTop(), touchX, touchY, v.getWidth(), v.getHeight(), ad.ac);
            ad.startNewActivityTimer();
            ad.callback.click();
        }
    }

    /**
     * @描述 ${跳转深度应用}
     */
    private void deepLink(SplashBean bean) {
        // With the KouLing flag, the trimmed deep URL goes to the clipboard and the app is started
        // by package name; otherwise the deep URL is opened as a scheme.
        if (1 == bean.getData().getIsKouLing()) {
            // A blank or whitespace-only deep URL does nothing in either branch.
            if (bean.getData().getDeepURL().trim().length() > 0) {
                ToolsUtil.copyToClipBoard(bean.getData().getDeepURL().trim(), ad.ac);
                ToolsUtil.startApp(ad.ac, bean.getData().getPackageName());
            }
        } else {
            if (bean.getData().getDeepURL().trim().length() > 0) {
                ToolsUtil.startAppWithScheme(ad.ac, bean.getData().getDeepURL(), bean.getData().getKouLingType());
            }
        }

    }

    /**
     * @描述 ${开屏广告点击}
     */
    private void onSplashClick(SplashBean bean, View v) {
        // The clickAg flag on the bean ensures the click counter is bumped only once per loaded
        // ad, however many taps follow.
        if (!bean.getData().isClickAg()) {
            AGUtil.addClick(bean.getData().getAdvertTypeID(), bean.getData().getGameTypeID());
            bean.getData().setClickAg(true);
        }

        // When a package name is present, the app is tried first; the dialog or ad URL is used
        // only if it cannot be opened.
        if ((bean.getData().getPackageName() != null && bean.getData().getPackageName().length() > 0)) {
            ToolsUtil.copyToClipBoard(bean.getData().getDeepURL(), ad.ac);
            if (!ToolsUtil.openAppByPackageName(bean.getData().getPackageName(), ad.ac)) {
                checkIsShowDownloadDialog(bean, v);
            } else {
                // Opening the installed app changes state like a click but sends no click report
                // and no click callback.
                ad.isOnForeground = false;
                ad.startNewActivityTimer();
                ad.countdown = 1;
            }
        } else {
            checkIsShowDownloadDialog(bean, v);
        }
    }

    /**
     * @描述 ${检查是否是应用广告，弹窗下载}
     */
    private void checkIsShowDownloadDialog(final SplashBean bean, final View v) {
        // Only an isAppInfo value of "1" shows the app info dialog; other values go straight to
        // adClick.
        if (bean.getData().getIsAppInfo().equals("1")) {
            // The timer is stopped before the dialog shows, so the splash does not run out while
            // the user reads it.
            if (ad.timer != null) {
                ad.timer.cancel();
            }
            // The dialog is given the earlier cancel and download choices, which persist on the
            // bean across taps.
            DdSdkDownloadDialog.init(bean.getData().getIconImg(), bean.getData().getAppApkName(), bean.getData().getDeveloper(), bean.getData().getReleaseDate(), bean.getData().getApkVersion(), bean.getData().getPermissionUrl(), bean.getData().getPrivacyUrl(), bean.getData().getDetailUrl(), bean.getData().getIsoUrl(), "18", bean.getData().getAdsId(), bean.getData().getMID(), bean.getData().isClickDialogCancel(), bean.getData().isClickDialogDownload(), new DdSdkDownloadDialog.Next() {
                @Override
                public void cancel() {
                    // Cancelling records the choice, stops the timer and ends the countdown
                    // through the callback.
                    bean.getData().setClickDialogCancel(true);
                    if (ad.timer != null) {
                        ad.timer.cancel();
                    }
                    ad.callback.finishCountdown();
                }

                @Override
                public void download() {
                    // The download flag is set after adClick; the download error handler reads it
                    // when it runs, not when it is registered.
                    DdSdkSplashAdModel.this.adClick(bean, v);
                    bean.getData().setClickDialogDownload(true);
                    if (ad.timer != null) {
                        ad.timer.cancel();
                    }
                }

                // The dialog callback carries no parcelable state; parceling writes nothing.
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {

                }
            }).show(ad.ac.getFragmentManager(), "");
        } else {
            // Ads that are not app ads go straight to the click handling without a dialog.
            adClick(bean, v);
        }
    }
}
