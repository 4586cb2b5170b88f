/*
 * Requests one information-flow video ad and routes it to a CSJ wrapper, a GDT wrapper, or the
 * ad's own view. post sends the signed request with ShowType fixed at 1. handle checks the reply
 * and parses it into the public bean field, which deepLink then reads. The wrappers get reload
 * hooks that call post(true) when they fail. The reply carries a single data object rather than a
 * list, so no item count is checked.
 */
package com.bridelix.ddsdk.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridelix.ddsdk.ad.DdSdkFlowVideoAd;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.FlowVideoBean;
import com.bridelix.ddsdk.csj.DdSdkCsjFlowVideoAd;
import com.bridelix.ddsdk.gdt.DdSdkGdtFlowVideoAd;
import com.bridelix.ddsdk.util.CheckBeanUtil;
import com.bridelix.ddsdk.util.CheckKeyUtil;
import com.bridelix.ddsdk.util.ClientBeanUtil;
import com.bridelix.ddsdk.util.LogUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

public class DdSdkFlowVideoModel {

    private static final String TAG = "DdSdkLog";
    private final DdSdkFlowVideoAd ad;
    public float touchX = 0f;
    public float touchY = 0f;
    /**
     * These flags start false, and nothing else in this class reads or writes them.
     */
    public boolean isGoToWebViewForVideoFailed = false;
    public boolean isReport = false;
    /**
     * Set only by handle. A failed parse leaves any earlier value in place, and deepLink
     * dereferences it, so it must run after a successful parse.
     */
    public FlowVideoBean bean;

    public DdSdkFlowVideoModel(DdSdkFlowVideoAd target) {
        ad = target;
    }

    public interface OtherAdCallback {
        void adError();
    }

    /**
     * Both reload hooks re-request with isRetry true, so the retry sends the second-ad client info.
     */
    private void reloadCsjFlowVideo() {
        post(true);
    }

    private void reloadGdtFlowVideo() {
        post(true);
    }

    private void handle(String body) {
        if (!CheckBeanUtil.check(body)) {
            ad.callback.error("解析信息流视频数据失败");
            return;
        }

        try {
            bean = new Gson().fromJson(body, FlowVideoBean.class);
        } catch (JsonSyntaxException e) {
            LogUtil.log("信息数据解析失败");
            ad.callback.error("解析信息流视频数据失败");
            return;
        }

        // CSJ is checked before GDT, so a reply with both flags set to 1 goes to CSJ.
        if (1 == bean.getData().getIsCSJ()) {
            DdSdkCsjFlowVideoAd csjFlowAd = new DdSdkCsjFlowVideoAd();
            csjFlowAd.show(
                    bean.getData().getCSJAdsTypeID(),
                    bean.getData().getStatisticsUrl(),
                    bean.getData().getParameter(),
                    bean.getData().getIsoUrl(),
                    bean.getData().getAdsId(),
                    bean.getData().getIsoPercent(),
                    ad.ac,
                    ad.callback,
                    bean,
                    () -> reloadCsjFlowVideo()
            );
        } else if (1 == bean.getData().getIsGDT()) {
            DdSdkGdtFlowVideoAd gdtFlowAd = new DdSdkGdtFlowVideoAd();
            gdtFlowAd.show(
                    bean.getData().getGDTAdsTypeID(),
                    bean.getData().getStatisticsUrl(),
                    bean.getData().getParameter(),
                    bean.getData().getIsoUrl(),
                    bean.getData().getAdsId(),
                    bean.getData().getIsoPercent(),
                    ad.ac,
                    ad.callback,
                    bean,
                    () -> reloadGdtFlowVideo()
            );
        } else {
            // The ad builds its own view when neither third-party flag equals 1.
            ad.setView();
        }
    }

    /**
     * Follows the same rules as the image flow but reads from the stored bean: a command flag of 1
     * copies the trimmed URL and launches the package, any other value opens the untrimmed URL as
     * a scheme, and a blank URL does nothing.
     */
    public void deepLink() {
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
        // The same timestamp string feeds CurrentTime and the CheckKey input, so the two agree.
        String time = "" + System.currentTimeMillis();
        String clientInfoStr;
        if (isRetry) {
            clientInfoStr = ClientBeanUtil.getClientInfoWithSecondAd(ad.ac);
        } else {
            clientInfoStr = ClientBeanUtil.getClientInfo(ad.ac);
        }

        // Unlike the image flow, ShowType is always 1 here, and no ad type is sent.
        OkGo.<String>post(System.getProperty("ddsdk.host", "https://appsdk.adserver.example/android/4.1/") + "InformationStreamVideo.php")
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
                        // A network failure only reports the error; the reload hooks run only when
                        // a wrapper fails.
                        ad.callback.error("请求网络失败");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        handle(response.body());
                    }
                });
    }
}
