/*
 * Requests one information-flow ad from the ad server and turns the reply into a view that goes to
 * the DdSdkFlowAd callback. post sends the signed request. On success, handle checks the body and
 * parses it into a FlowBean. A single CSJ- or GDT-flagged item is then handed to the matching
 * wrapper inside an inflated container; otherwise the ad's own view is filled according to
 * ad.type. Each wrapper gets a reload hook that calls post(true). deepLink opens a clicked item,
 * either by copying a command string and launching a package, or by launching a scheme URL.
 */
package com.bridelix.ddsdk.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridelix.ddsdk.R;
import com.bridelix.ddsdk.ad.DdSdkFlowAd;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.bean.FlowBean;
import com.bridelix.ddsdk.csj.DdSdkCsjBannerAd;
import com.bridelix.ddsdk.csj.DdSdkCsjFlowAd;
import com.bridelix.ddsdk.gdt.DdSdkGdtFlowAd;
import com.bridelix.ddsdk.util.CheckBeanUtil;
import com.bridelix.ddsdk.util.CheckKeyUtil;
import com.bridelix.ddsdk.util.ClientBeanUtil;
import com.bridelix.ddsdk.util.LogUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

public class DdSdkFlowAdModel {

    private static final String TAG = "DdSdkLog";
    private final DdSdkFlowAd ad;
    /**
     * Public touch coordinates start at zero; this class only holds them and never reads them.
     */
    public float touchX = 0f;
    public float touchY = 0f;

    public DdSdkFlowAdModel(DdSdkFlowAd target) {
        ad = target;
    }

    public interface OtherAdCallback {
        void adError();
    }

    /**
     * The three reload hooks are the fallbacks passed to the third-party ads. Each re-requests
     * with isRetry true, so the retry carries getClientInfoWithSecondAd instead of the first-request
     * client info.
     */
    private void reloadBannerAd() {
        post(true);
    }

    private void reloadCsjFlowAd() {
        post(true);
    }

    private void reloadGdtFlowAd() {
        post(true);
    }

    /**
     * A body that fails CheckBeanUtil.check and one that fails Gson parsing both end in
     * callback.error with the same message, and nothing else runs.
     */
    private void handle(String body) {
        if (!CheckBeanUtil.check(body)) {
            ad.callback.error("解析信息流数据失败");
            return;
        }

        FlowBean bean = null;
        try {
            bean = new Gson().fromJson(body, FlowBean.class);
        } catch (JsonSyntaxException e) {
            LogUtil.log("解析信息流数据失败");
            ad.callback.error("解析信息流数据失败");
            return;
        }

        // The third-party branches are taken only when the reply holds exactly one item whose flag
        // equals 1. CSJ is checked first, so an item flagged for both goes to CSJ. For example,
        // two CSJ-flagged items skip both branches and fill the ad's own view from the first item.
        if (1 == bean.getData().size() && 1 == bean.getData().get(0).getIsCSJ()) {
            // Type 9 uses the CSJ banner wrapper and every other type uses the CSJ flow wrapper.
            // Both render into the fl frame of a new item_flow_other layout.
            if (ad.type == 9) {
                View item = LayoutInflater.from(ad.ac).inflate(R.layout.item_flow_other, null);
                FrameLayout container = item.findViewById(R.id.fl);

                DdSdkCsjBannerAd csjBannerAd = new DdSdkCsjBannerAd();
                csjBannerAd.show(
                        bean.getData().get(0).getCSJAdsTypeID(),
                        bean.getData().get(0).getStatisticsUrl(),
                        bean.getData().get(0).getParameter(),
                        bean.getData().get(0).getIsoUrl(),
                        bean.getData().get(0).getAdsId(),
                        bean.getData().get(0).getIsoPercent(),
                        container,
                        ad.ac,
                        ad.callback,
                        bean,
                        () -> reloadBannerAd()
                );

                // The item goes to the host right after show returns, holding whatever the wrapper
                // has put into the container by then.
                ad.callback.getFlowView(item);
            } else {
                View item = LayoutInflater.from(ad.ac).inflate(R.layout.item_flow_other, null);
                FrameLayout container = item.findViewById(R.id.fl);

                DdSdkCsjFlowAd csjFlowAd = new DdSdkCsjFlowAd();
                csjFlowAd.show(
                        bean.getData().get(0).getCSJAdsTypeID(),
                        bean.getData().get(0).getStatisticsUrl(),
                        bean.getData().get(0).getParameter(),
                        bean.getData().get(0).getIsoUrl(),
                        bean.getData().get(0).getAdsId(),
                        bean.getData().get(0).getIsoPercent(),
                        container,
                        ad.ac,
                        ad.callback,
                        bean,
                        () -> reloadCsjFlowAd()
                );

                ad.callback.getFlowView(item);
            }
        } else if (1 == bean.getData().size() && 1 == bean.getData().get(0).getIsGDT()) {
            View item = LayoutInflater.from(ad.ac).inflate(R.layout.item_flow_other, null);
            FrameLayout container = item.findViewById(R.id.fl);

            DdSdkGdtFlowAd gdtFlowAd = new DdSdkGdtFlowAd();
            gdtFlowAd.show(
                    bean.getData().get(0).getGDTAdsTypeID(),
                    bean.getData().get(0).getStatisticsUrl(),
                    bean.getData().get(0).getParameter(),
                    bean.getData().get(0).getIsoUrl(),
                    bean.getData().get(0).getAdsId(),
                    bean.getData().get(0).getIsoPercent(),
                    container,
                    ad.ac,
                    ad.callback,
                    bean,
                    () -> reloadGdtFlowAd()
            );

            ad.callback.getFlowView(item);
        } else {
            // createView() must run before the setFlowType*Data calls. Only the first item is
            // used. Types other than 1, 3, 4, 6 and 9 return the view with no data set.
            ad.createView();

            if (1 == ad.type) {
                ad.setFlowType1Data(bean.getData().get(0));
            } else if (4 == ad.type) {
                ad.setFlowType4Data(bean.getData().get(0));
            } else if (6 == ad.type) {
                ad.setFlowType6Data(bean.getData().get(0));
            } else if (3 == ad.type) {
                ad.setFlowType3Data(bean.getData().get(0));
            } else if (9 == ad.type) {
                ad.setFlowType9Data(bean.getData().get(0));
            }

            // ad.view is the view built by createView and filled by the matching setter.
            ad.callback.getFlowView(ad.view);
        }
    }

    /**
     * When the command flag is 1, the trimmed deep URL is copied to the clipboard and the app
     * named by getPackageName is launched. Otherwise the untrimmed URL is opened with the command
     * type. A blank or all-space URL does nothing in either branch; for example, " abc " copies
     * "abc".
     */
    public void deepLink(FlowBean.DataDTO dataDTO) {
        if (1 == dataDTO.getIsKouLing()) {
            if (dataDTO.getDeepURL().trim().length() > 0) {
                ToolsUtil.copyToClipBoard(dataDTO.getDeepURL().trim(), ad.ac);
                ToolsUtil.startApp(ad.ac, dataDTO.getPackageName());
            }
        } else {
            if (dataDTO.getDeepURL().trim().length() > 0) {
                ToolsUtil.startAppWithScheme(ad.ac, dataDTO.getDeepURL(), dataDTO.getKouLingType());
            }
        }
    }

    public void post(boolean isRetry) {
        // One millisecond timestamp string feeds both CurrentTime and the CheckKey input, so the
        // two always match.
        String time = "" + System.currentTimeMillis();
        String clientInfoStr;
        if (isRetry) {
            // A retry from a reload hook sends the second-ad client info; a first request sends
            // the plain client info.
            clientInfoStr = ClientBeanUtil.getClientInfoWithSecondAd(ad.ac);
        } else {
            clientInfoStr = ClientBeanUtil.getClientInfo(ad.ac);
        }

        // The system property ddsdk.host can replace the base URL; the endpoint name is appended
        // to whichever base is used.
        OkGo.<String>post(System.getProperty("ddsdk.host", "https://appsdk.adserver.example/android/4.1/") + "InformationStreamImg.php")
                .params("UserID", DdSdkHelper.userId)
                .params("AppID", DdSdkHelper.appId)
                .params("ShowType", ad.type)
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
                        // A network failure only reports the error to the host; nothing retries
                        // here.
                        ad.callback.error("请求网络失败");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        handle(response.body());
                    }
                });
    }
}
