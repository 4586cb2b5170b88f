/*
 * Loads one GDT native express ad into a caller-supplied FrameLayout and passes its outcomes to
 * the caller's callbacks and the report model. show first checks that the GDT library is present.
 * It then builds a NativeExpressAD whose listener does all later work, sets video options and
 * requests a single ad. When the ad arrives the listener swaps it into fl and renders it. An
 * exposure reports the show and quality, a click is reported depending on flowBean, and any load
 * or render failure goes to otherAdCallback.adError.
 */
package com.bridelix.ddsdk.gdt;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.bridelix.ddsdk.ad.DdSdkFlowAd;
import com.bridelix.ddsdk.bean.FlowBean;
import com.bridelix.ddsdk.model.DdSdkFlowAdModel;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.util.LogUtil;

import java.util.List;

public class DdSdkGdtFlowAd {

    /**
     * Reassigned on every show call, so only the loader from the latest call is kept.
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * The ad view currently placed in fl. It is kept across show calls on the same instance so
     * that the next loaded ad can destroy the one it replaces.
     */
    private NativeExpressADView nativeExpressADView;


    public void show(String placementId, String statisticsUrl, String parameter, String isoUrl, String adsId, String isoPercent, FrameLayout fl,
                     Activity ac, DdSdkFlowAd.FlowCallback callback, FlowBean flowBean, DdSdkFlowAdModel.OtherAdCallback otherAdCallback) {

        // Looks up a GDT class by name. If the library is absent, a short toast is shown, the
        // failure goes to otherAdCallback and nothing is loaded.
        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少广点通依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }

        // Full width with auto height lets the ad take the container's width and size its own
        // height.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        nativeExpressAD = new NativeExpressAD(ac, adSize, placementId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtil.log("广告数据加载成功");
                // Destroys the view from an earlier load before replacing it, so the old ad does
                // not stay alive once its slot is reused.
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
                if (fl.getVisibility() != View.VISIBLE) {
                    fl.setVisibility(View.VISIBLE);
                }
                // Clears fl so that the new ad is its only child, whatever the caller left in it.
                if (fl.getChildCount() > 0) {
                    fl.removeAllViews();
                }
                // loadAD(1) asks for a single ad, so only the first entry is used. The view is
                // added to fl before render is called on it.
                nativeExpressADView = list.get(0);

                fl.addView(nativeExpressADView);
                nativeExpressADView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtil.log("广告渲染失败");
                // A render failure is handled the same way as having no ad, so the caller can fall
                // back.
                otherAdCallback.adError();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtil.log("广告渲染成功");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtil.log("广告曝光");
                // The show callback and the reports run on exposure, not on load or render
                // success.
                callback.show();
                DdSdkReportModel.reportShow(statisticsUrl, parameter);

                // "19" is the fixed type code this class passes to both the quality and the click
                // reports.
                DdSdkReportModel.reportQuality(isoUrl, "19", isoPercent, ac);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtil.log("广告点击");
                // A click is reported only while the first data item of flowBean is unmarked.
                // This class leaves that flag unchanged.
                if (!flowBean.getData().get(0).isClicked()) {
                    DdSdkReportModel.reportClick(statisticsUrl, parameter, isoUrl, "19", adsId, 0, 0, 0, 0, 0, 0, ac);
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
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        VideoOption videoOption = builder.build();
        nativeExpressAD.setVideoOption(videoOption);
        // The video settings are applied to the loader before loadAD, so they affect the requested
        // ad.
        nativeExpressAD.setVideoPlayPolicy(1);
        nativeExpressAD.loadAD(1);
    }
}
