/*
 * Shows a GDT splash ad inside a layout inflated into fl and tells the caller when the countdown
 * ends. show checks that the library is present, inflates the splash layout with its skip label
 * and ad container, builds a SplashAD with that label as its skip view, and fetches into the inner
 * container. Ticks update the skip text. Exposure and clicks are reported and passed to callback,
 * dismissal calls finishCountdown, and having no ad calls otherAdCallback.adError.
 */
package com.bridelix.ddsdk.gdt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.bridelix.ddsdk.R;
import com.bridelix.ddsdk.ad.DdSdkSplashAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashAdModel;
import com.bridelix.ddsdk.util.LogUtil;

public class DdSdkGdtSplashAd {

    public void show(String placementId, String statisticsUrl, String parameter, String isoUrl, String adsId, String isoPercent,

                     FrameLayout fl, Activity ac, DdSdkSplashAd.CountdownCallback callback, DdSdkSplashAdModel.OtherAdCallback otherAdCallback) {
        SplashAD splashAD;

        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少广点通依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }

        // The layout is added to fl before fetching, so the container and the skip label are in
        // place when the ad is shown.
        View view = LayoutInflater.from(ac).inflate(R.layout.ly_gdt_splash, null);
        TextView tvSkip = view.findViewById(R.id.tvSkip);
        FrameLayout flContainer = view.findViewById(R.id.fl);
        fl.addView(view);
        LogUtil.log("广点通广告");
        // tvSkip is passed as the skip view, and each countdown tick rewrites its text.
        splashAD = new SplashAD(ac, tvSkip, placementId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtil.log("开屏广点通广告跳过或倒计时结束");
                // Runs both when the user skips and when the countdown ends, so the caller gets a
                // single signal either way.
                callback.finishCountdown();
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtil.log("暂无广点通广告: " + error);
                otherAdCallback.adError();
            }

            @Override
            public void onADPresent() {
                LogUtil.log("开屏广点通广告成功展示");
            }

            @Override
            public void onADClicked() {
                LogUtil.log("开屏广点通广告点击");
                // "18" is this class's fixed type code for the click and quality reports.
                DdSdkReportModel.reportClick(statisticsUrl, parameter, isoUrl, "18", adsId, 0, 0, 0, 0, 0, 0, ac);
                callback.click();
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onADTick(long millisUntilFinished) {
                LogUtil.log("倒计时: " + millisUntilFinished);
                // Rounds to the nearest second: 4600 ms becomes 4.6 and shows "5s", while 4400 ms
                // shows "4s".
                tvSkip.setText(String.format("跳过 | %ds", Math.round(millisUntilFinished / 1000f)));
            }

            @Override
            public void onADExposure() {
                LogUtil.log("开屏广点通广告展示");
                // The show is reported on exposure; onADPresent only logs.
                DdSdkReportModel.reportShow(statisticsUrl, parameter);
                DdSdkReportModel.reportQuality(isoUrl, "18", isoPercent, ac);
                callback.show();
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                LogUtil.log("开屏广点通广告加载成功");
            }
        }, 5);
        // Fetches the ad and displays it in a single step, inside the inflated inner container.
        splashAD.fetchAndShowIn(flContainer);
    }
}
