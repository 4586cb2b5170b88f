/*
 * Loads one GDT native express ad and hands its view to the caller through callback.getFlowView
 * instead of placing it in a layout. show checks that the GDT library is present, builds a
 * NativeExpressAD whose listener drives the rest, sets video options and requests a single ad.
 * Exposure notifies the caller and reports show and quality. Clicks are reported once per
 * flowVideoBean data item, and load or render failures go to otherAdCallback.adError.
 */
package com.bridelix.ddsdk.gdt;

import android.app.Activity;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.bridelix.ddsdk.ad.DdSdkFlowVideoAd;
import com.bridelix.ddsdk.bean.FlowVideoBean;
import com.bridelix.ddsdk.model.DdSdkFlowVideoModel;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.util.LogUtil;

import java.util.List;

public class DdSdkGdtFlowVideoAd {

    private NativeExpressAD nativeExpressAD;

    /**
     * The latest ad view. It is destroyed when a later load on the same instance replaces it.
     */
    private NativeExpressADView nativeExpressADView;

    public void show(String placementId, String statisticsUrl, String parameter, String isoUrl, String adsId, String isoPercent,
                     Activity ac, DdSdkFlowVideoAd.FlowVideoCallback callback, FlowVideoBean flowVideoBean, DdSdkFlowVideoModel.OtherAdCallback otherAdCallback) {

        // If the GDT library cannot be found, a toast is shown, the failure is reported to
        // otherAdCallback and loading is skipped.
        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少广点通依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }

        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        nativeExpressAD = new NativeExpressAD(ac, adSize, placementId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtil.log("广告数据加载成功");
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }

                // Only the first entry is used because loadAD(1) asks for one ad. The caller
                // receives the view before render is called, and attaching it to a layout is left
                // to the caller.
                nativeExpressADView = list.get(0);
                callback.getFlowView(nativeExpressADView);
                nativeExpressADView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtil.log("广告渲染失败");
                // A render failure is treated like having no ad.
                otherAdCallback.adError();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtil.log("广告渲染成功");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtil.log("广告曝光");
                callback.show();
                DdSdkReportModel.reportShow(statisticsUrl, parameter);
                // "20" is this class's fixed type code, used for both the quality and the click
                // reports.
                DdSdkReportModel.reportQuality(isoUrl, "20", isoPercent, ac);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtil.log("广告点击");
                // Marks the click after reporting it, so the report is sent only once. For
                // example, the first click sees false, reports and sets true; a second click sees
                // true and only logs.
                if (!flowVideoBean.getData().isClicked()) {
                    DdSdkReportModel.reportClick(statisticsUrl, parameter, isoUrl, "20", adsId, 0, 0, 0, 0, 0, 0, ac);
                    flowVideoBean.getData().setClicked(true);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                LogUtil.log("广告关闭");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LogUtil.log("点击离开应用");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                LogUtil.log("广告展开遮盖");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                LogUtil.log("广告关闭遮盖");
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtil.log("广告加载失败:" + adError.getErrorMsg());
                otherAdCallback.adError();
            }
        });
        VideoOption.Builder builder = new VideoOption.Builder();
        // Muted autoplay in place and sound on the detail page. These are set before loadAD so
        // they apply to the requested ad.
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        VideoOption videoOption = builder.build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.setVideoPlayPolicy(1);
        nativeExpressAD.loadAD(1);
    }
}
