/*
 * Sends ad tracking events as POSTs whose results are only logged. Show and click counts go to the
 * ad's statistics URL together with its parameter. Quality, click position and close events go to
 * its iso URL together with the form type. Each public method builds name-value pairs and passes
 * them to send, which adds UserID and AppID from DdSdkHelper.
 */
package com.bridelix.ddsdk.model;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * 广告上报：展示、点击计数发到广告的 StatisticsUrl（带其 Parameter），
 * 展示质量、点击位置与关闭发到广告的 IsoUrl（带广告形式 formType 与广告 id）
 */
public class DdSdkReportModel {

    public static void reportShow(String statisticsUrl, String parameter) {
        send(statisticsUrl, "Event", "show", "Parameter", parameter);
    }

    public static void reportQuality(String isoUrl, String formType, String isoPercent, Activity ac) {
        send(isoUrl, "Event", "quality", "FormType", formType, "IsoPercent", isoPercent);
    }

    public static void reportClick(String statisticsUrl, String parameter, String isoUrl, String formType, String adsId,
                                   int left, int top, float touchX, float touchY, int width, int height, Activity ac) {
        // A click makes two requests: the count goes to the statistics URL and the position
        // details go to the iso URL. Each one is skipped separately if its URL is missing.
        send(statisticsUrl, "Event", "click", "Parameter", parameter);
        // Numbers become strings by concatenation, so a float touch of 0 is sent as 0.0.
        send(isoUrl, "Event", "click", "FormType", formType, "AdsId", adsId, "Left", left + "", "Top", top + "",
                "TouchX", touchX + "", "TouchY", touchY + "", "Width", width + "", "Height", height + "");
    }

    public static void reportClose(String isoUrl, String formType, String adsId,
                                   int left, int top, float touchX, float touchY, int width, int height, Activity ac) {
        send(isoUrl, "Event", "close", "FormType", formType, "AdsId", adsId, "Left", left + "", "Top", top + "",
                "TouchX", touchX + "", "TouchY", touchY + "", "Width", width + "", "Height", height + "");
    }

    /** 上报不等结果；广告没有给出链接时不发 */
    private static void send(String url, String... params) {
        // A null URL or any value not starting with http is dropped without a request, so ads
        // without a tracking link skip reporting.
        if (url == null || !url.startsWith("http")) {
            return;
        }
        PostRequest<String> request = OkGo.<String>post(url)
                .params("UserID", DdSdkHelper.userId)
                .params("AppID", DdSdkHelper.appId);
        // params is read as name, value pairs; every caller in this class passes an even count,
        // and an odd count would read past the end.
        for (int i = 0; i < params.length; i += 2) {
            request.params(params[i], params[i + 1]);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.log("上报成功: " + url);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtil.log("上报失败: " + url);
            }
        });
    }
}
