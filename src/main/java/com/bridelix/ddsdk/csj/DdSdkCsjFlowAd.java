/*
 * Loads one native template ad through the openadsdk library for a given code id, renders it, and
 * puts the rendered view into the caller's FrameLayout. show first checks that the library class
 * is on the classpath. It then calls load, which subclasses override to change the kind of ad
 * requested. A missing library, a load error and a render failure all go to
 * otherAdCallback.adError. A shown ad calls FlowCallback.show and reports the show and the
 * quality. A click is reported unless the bean's first item is marked clicked.
 */
package com.bridelix.ddsdk.csj;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bridelix.ddsdk.ad.DdSdkFlowAd;
import com.bridelix.ddsdk.bean.FlowBean;
import com.bridelix.ddsdk.model.DdSdkFlowAdModel;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.util.LogUtil;

import java.util.List;

/**
 * 穿山甲信息流模板广告，渲染后放进容器（同 DdSdkGdtFlowAd）；无广告或渲染失败交回 otherAdCallback
 */
public class DdSdkCsjFlowAd {

    public void show(String codeId, String statisticsUrl, String parameter, String isoUrl, String adsId, String isoPercent, FrameLayout fl,
                     Activity ac, DdSdkFlowAd.FlowCallback callback, FlowBean flowBean, DdSdkFlowAdModel.OtherAdCallback otherAdCallback) {
        try {
            // Class.forName checks for the library without touching its API, so a build without it
            // shows a toast and falls back through adError.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少穿山甲依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }
        // Requests one ad; only ads.get(0) is used below.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).build();
        load(TTAdManagerHolder.get().createAdNative(ac), adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("广告加载失败: " + code + ": " + message);
                otherAdCallback.adError();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        LogUtil.log("广告关闭");
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        // The flag on the bean's first data item is only read here, so every click
                        // is reported while it stays false.
                        if (!flowBean.getData().get(0).isClicked()) {
                            DdSdkReportModel.reportClick(statisticsUrl, parameter, isoUrl, "19", adsId, 0, 0, 0, 0, 0, 0, ac);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // The caller's show and both reports are tied to the library's show event,
                        // not to render success.
                        callback.show();
                        DdSdkReportModel.reportShow(statisticsUrl, parameter);
                        DdSdkReportModel.reportQuality(isoUrl, "19", isoPercent, ac);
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
                        // Clears the container first, so a repeated show leaves only the new ad
                        // view in it.
                        fl.removeAllViews();
                        fl.addView(view);
                    }
                });
                // Neither onRenderSuccess nor onRenderFail is reached until render is called.
                ad.render();
            }
        });
    }

    /** 信息流模板广告 */
    protected void load(TTAdNative adNative, AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        // This is the default request; DdSdkCsjBannerAd overrides it to ask for a banner, and
        // everything else in show stays the same.
        adNative.loadNativeExpressAd(adSlot, listener);
    }
}
