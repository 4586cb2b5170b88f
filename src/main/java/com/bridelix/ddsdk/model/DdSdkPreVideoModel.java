/*
 * Fetches one pre-roll video ad for a DdSdkPreVideoAd and decides what shows it. post sends a
 * signed request, and handle parses the reply into bean. handle then passes the ad to the 穿山甲 or
 * 广点通 flow video class, or calls ad.setView for the SDK's own video. The third-party classes get a
 * fallback that calls post(true), which asks again using the second-ad client info. The public
 * fields are state shared with the ad view, and deepLink reads bean, so it needs a successful
 * handle first.
 */
package com.bridelix.ddsdk.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridelix.ddsdk.ad.DdSdkPreVideoAd;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.FlowVideoBean;
import com.bridelix.ddsdk.csj.DdSdkCsjFlowVideoAd;
import com.bridelix.ddsdk.gdt.DdSdkGdtFlowVideoAd;
import com.bridelix.ddsdk.util.CheckBeanUtil;
import com.bridelix.ddsdk.util.CheckKeyUtil;
import com.bridelix.ddsdk.util.ClientBeanUtil;
import com.bridelix.ddsdk.util.LogUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

/**
 * 贴片视频广告（DdSdkPreVideoAd 用）：请求与分发同 DdSdkFlowVideoModel，自己的广告交给 ad.setView()，
 * countdown 为可跳过前的秒数
 */
public class DdSdkPreVideoModel {

    private final DdSdkPreVideoAd ad;
    public float touchX = 0f;
    public float touchY = 0f;
    public boolean isGoToWebViewForVideoFailed = false;
    public boolean isPlayOk = false;
    public boolean isReport = false;
    /**
     * Defaults to 5 seconds and changes only when the server sends both CountDown and TimeInterval
     * as integers.
     */
    public int countdown = 5;
    /**
     * Null until handle parses a response, and reset to null when parsing fails.
     */
    public FlowVideoBean bean;

    public DdSdkPreVideoModel(DdSdkPreVideoAd target) {
        ad = target;
    }

    private void handle(String body) {
        try {
            // CheckBeanUtil rejects bodies without a Data object or a non-empty Data array before
            // Gson runs; malformed JSON that still reaches Gson is caught as JsonSyntaxException.
            bean = CheckBeanUtil.check(body) ? new Gson().fromJson(body, FlowVideoBean.class) : null;
        } catch (JsonSyntaxException e) {
            bean = null;
        }
        if (bean == null) {
            LogUtil.log("解析贴片视频数据失败");
            ad.callback.error("解析贴片视频数据失败");
            return;
        }
        FlowVideoBean.DataDTO data = bean.getData();
        // A 1 in IsCSJ wins over IsGDT when both are set; either third-party path comes back
        // through post(true) when it has no ad.
        if (1 == data.getIsCSJ()) {
            new DdSdkCsjFlowVideoAd().show(data.getCSJAdsTypeID(), data.getStatisticsUrl(), data.getParameter(), data.getIsoUrl(),
                    data.getAdsId(), data.getIsoPercent(), ad.ac, ad.callback, bean, () -> post(true));
        } else if (1 == data.getIsGDT()) {
            new DdSdkGdtFlowVideoAd().show(data.getGDTAdsTypeID(), data.getStatisticsUrl(), data.getParameter(), data.getIsoUrl(),
                    data.getAdsId(), data.getIsoPercent(), ad.ac, ad.callback, bean, () -> post(true));
        } else {
            try {
                // The skip delay is CountDown times TimeInterval, so 3 and 2 give 6. If either
                // value is not a number, the earlier countdown is kept, which is 5 by default.
                countdown = Integer.parseInt(data.getCountDown()) * Integer.parseInt(data.getTimeInterval());
            } catch (NumberFormatException ignored) {
            }
            ad.setView();
        }
    }

    public void deepLink() {
        // Needs bean from a successful handle. With IsKouLing 1, the trimmed DeepURL is copied to
        // the clipboard and the app is opened by package name. Otherwise the deep URL is opened as
        // a link. A blank DeepURL does nothing in either branch.
        if (1 == bean.getData().getIsKouLing()) {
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

    public void post(boolean isRetry) {
        // The same timestamp goes into CurrentTime and into the signed string, so the server can
        // recompute CheckKey from the fields it receives.
        String time = "" + System.currentTimeMillis();
        // A retry sends the second-ad client info, which marks it as a request made after a
        // third-party failure.
        String clientInfoStr = isRetry ? ClientBeanUtil.getClientInfoWithSecondAd(ad.ac) : ClientBeanUtil.getClientInfo(ad.ac);
        // The host can be overridden with the ddsdk.host system property, and the endpoint name is
        // appended to it.
        OkGo.<String>post(System.getProperty("ddsdk.host", "https://appsdk.adserver.example/android/4.1/") + "PreVideo.php")
                .params("UserID", DdSdkHelper.userId)
                .params("AppID", DdSdkHelper.appId)
                .params("ShowType", 1)
                .params("CurrentTime", time)
                .params("CheckKey", CheckKeyUtil.getCheckKey(DdSdkHelper.userId + DdSdkHelper.appId + DdSdkHelper.appKey + time))
                .params("WidthPixels", ToolsUtil.getWidth(ad.ac))
                .params("HeightPixels", ToolsUtil.getHeight(ad.ac))
                .params("System", 0)
                .params("NetState", ToolsUtil.getNetWorkType(ad.ac))
                .params("BundleIdentifier", ad.ac.getPackageName())
                .params("is_s", 1)
                .params("is_android", 1)
                .params("IsIphonex", 0)
                .params("AppName", ToolsUtil.getAppName(ad.ac))
                .params("SDKVersion", DdSdkHelper.version)
                .params("ClientInfo", clientInfoStr)
                .params("AdsNumber", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtil.log("请求网络失败");
                        // A network error goes straight to the callback; no retry is made on this
                        // path.
                        ad.callback.error("请求网络失败");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        handle(response.body());
                    }
                });
    }
}
