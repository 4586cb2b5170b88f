/*
 * Loads one native template video ad through the openadsdk library. Once it is rendered, the view
 * goes to FlowVideoCallback.getFlowView rather than into a container. The steps mirror
 * DdSdkCsjFlowAd: a classpath check, a request for one ad, a render call, and adError on
 * otherAdCallback for a missing library, a load error or a render failure. A click is reported at
 * most once per bean, because the bean's data is marked clicked right after the first report.
 */
package com.bridelix.ddsdk.csj;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bridelix.ddsdk.ad.DdSdkFlowVideoAd;
import com.bridelix.ddsdk.bean.FlowVideoBean;
import com.bridelix.ddsdk.model.DdSdkFlowVideoModel;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.util.LogUtil;

import java.util.List;

/**
 * 穿山甲信息流视频模板广告，视图交给调用方（同 DdSdkGdtFlowVideoAd）；无广告或渲染失败交回 otherAdCallback
 */
public class DdSdkCsjFlowVideoAd {

    public void show(String codeId, String statisticsUrl, String parameter, String isoUrl, String adsId, String isoPercent,
                     Activity ac, DdSdkFlowVideoAd.FlowVideoCallback callback, FlowVideoBean flowVideoBean, DdSdkFlowVideoModel.OtherAdCallback otherAdCallback) {
        try {
            // Checks for the library without calling it, so a build without it shows a toast and
            // falls back through adError.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少穿山甲依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).build();
        // Calls loadNativeExpressAd directly; unlike DdSdkCsjFlowAd, there is no load hook for a
        // subclass to override.
        TTAdManagerHolder.get().createAdNative(ac).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("广告加载失败: " + code + ": " + message);
                otherAdCallback.adError();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, matching the request for one ad.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        LogUtil.log("广告关闭");
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        // The flag is set right after the report below, so a second click with the
                        // same FlowVideoBean sends nothing.
                        if (!flowVideoBean.getData().isClicked()) {
                            DdSdkReportModel.reportClick(statisticsUrl, parameter, isoUrl, "20", adsId, 0, 0, 0, 0, 0, 0, ac);
                            flowVideoBean.getData().setClicked(true);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // The caller's show and both reports are tied to the library's show event,
                        // not to render success.
                        callback.show();
                        DdSdkReportModel.reportShow(statisticsUrl, parameter);
                        DdSdkReportModel.reportQuality(isoUrl, "20", isoPercent, ac);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtil.log("广告渲染失败: " + msg);
                        // A render failure falls back the same way as a load error, even though
                        // the load itself succeeded.
                        otherAdCallback.adError();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The caller decides where the rendered view goes; this class keeps no
                        // reference to it.
                        callback.getFlowView(view);
                    }
                });
                // Neither onRenderSuccess nor onRenderFail is reached until render is called.
                ad.render();
            }
        });
    }
}
