/*
 * Shows a splash-screen ad in a FrameLayout and ends it through CountdownCallback.finishCountdown.
 * show wires the views, then polls every 500 ms until DdSdkHelper reports that permissions and
 * third-party init are done, and only then asks the model to post. startCountdown ticks the skip
 * label down from five seconds. startNewActivityTimer waits until the app is back in the
 * foreground and its window has focus. The skip and close buttons send close reports that include
 * the touch point stored in the model.
 */
package com.bridelix.ddsdk.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridelix.ddsdk.R;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.dialog.DdSdkReportDialog;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashAdModel;
import com.bridelix.ddsdk.util.ToolsUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DdSdkSplashAd {

    private DdSdkSplashAdModel model;


    public View view;
    public Timer timer;
    public TextView tvSkip, tvCountdown, tvLogo, tvClose, tvFeedback;
    public SimpleDraweeView iv;
    public CountdownCallback callback;
    public Activity ac;
    public FrameLayout fl;
    /**
     * Seconds left. startCountdown lowers it once per tick and ends the ad when the next value
     * would reach 0.
     */
    public int countdown = 5;
    /**
     * startCountdown holds the finish while this is false; nothing in this class changes it.
     */
    public boolean isOnForeground = true;

    /**
     * Mirrors the window focus of fl; startNewActivityTimer finishes only while it is true.
     */
    public boolean secondIsOnForeground = true;

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        view = LayoutInflater.from(ac).inflate(R.layout.ly_splash, null);
        iv = view.findViewById(R.id.iv);
        tvLogo = view.findViewById(R.id.tvLogo);

        tvSkip = view.findViewById(R.id.tvSkip);
        tvCountdown = view.findViewById(R.id.tvCountdown);
        tvFeedback = view.findViewById(R.id.tvFeedback);//反馈文字
        tvClose = view.findViewById(R.id.tvClose);//关闭


        tvSkip.setOnTouchListener(this::recordTouchPosition);
        iv.setOnTouchListener(this::recordTouchPosition);
        tvClose.setOnClickListener(this::onCloseClick);
        tvFeedback.setOnClickListener(this::onFeedbackClick);
        tvSkip.setOnClickListener(this::onSkipClick);
    }

    /**
     * Stores only the ACTION_DOWN point for the close reports and returns false, so the click
     * listeners still fire.
     */
    private boolean recordTouchPosition(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            model.touchX = event.getX();
            model.touchY = event.getY();
        }
        return false;
    }

    private void onCloseClick(View view) {
        if (model.isHaveAd)
            DdSdkReportModel.reportClose(model.isoUrl, "18", model.adsId, view.getLeft(), view.getTop(), model.touchX, model.touchY, view.getWidth(), view.getHeight(), ac);
        callback.finishCountdown();
    }

    private void onFeedbackClick(View view) {
        DdSdkReportDialog.init(model.feedbackUrl).show(ac.getFragmentManager(), "");
        tvFeedback.setVisibility(View.GONE);
    }

    /**
     * Stops the countdown first. When jumpType is 0 and feedbackBut is 1, the skip button is
     * swapped for the close and feedback buttons instead of ending the ad. Otherwise a close
     * report is sent if an ad is loaded, and the host is told to finish.
     */
    private void onSkipClick(View view) {
        if (timer != null)
            timer.cancel();
        if (model.jumpType == 0 && 1 == model.feedbackBut) {
            tvSkip.setVisibility(View.GONE);
            tvClose.setVisibility(View.VISIBLE);
            tvFeedback.setVisibility(View.VISIBLE);
        } else {
            if (model.isHaveAd)
                DdSdkReportModel.reportClose(model.isoUrl, "18", model.adsId, view.getLeft(), view.getTop(), model.touchX, model.touchY, view.getWidth(), view.getHeight(), ac);
            callback.finishCountdown();
        }
    }


    /**
     * The model is created before initView because the touch listeners write to it, and ac must be
     * set before initView inflates from it.
     */
    public void show(FrameLayout fl, Activity ac, CountdownCallback callback) {
        model = new DdSdkSplashAdModel(this);

        this.callback = callback;
        this.ac = ac;
        this.fl = fl;

        initView();

        // The focus listener API exists only from API 18; on older devices secondIsOnForeground
        // stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            fl.getViewTreeObserver().addOnWindowFocusChangeListener(this::setSecondIsOnForeground);
        }


        // waitTimer is local and cancels itself once both flags are true. The check runs on the
        // timer thread, and model.post then runs on the UI thread.
        Timer waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (DdSdkHelper.isPermissionFinish && DdSdkHelper.isInitThirdPartySDKOk) {

                    waitTimer.cancel();
                    ac.runOnUiThread(() -> {
                        model.post(false);
                    });
                }
            }
        }, 1, 500);


    }

    /**
     * Example: with countdown 5, the ticks at 1 to 4 s show 4s, 3s, 2s and 1s. At the fifth tick
     * countdown - 1 is 0, so the timer is cancelled and finishCountdown is called if
     * isOnForeground is true; otherwise the check repeats each second without changing countdown.
     */
    public void startCountdown() {
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                ac.runOnUiThread(() -> {
                    if (countdown - 1 <= 0) {
                        if (isOnForeground) {
                            timer.cancel();
                            callback.finishCountdown();
                        }
                    } else {
                        countdown--;
                        tvSkip.setText("跳过 | " + countdown + "s");
                        tvCountdown.setText(countdown + "s");
                    }
                });
            }
        }, 1000, 1000);
    }

    private void setSecondIsOnForeground(boolean hasFocus) {
        this.secondIsOnForeground = hasFocus;
    }

    /**
     * After 3 s it checks every 500 ms on the UI thread and cancels itself once it finishes. Each
     * call creates a separate timer.
     */
    public void startNewActivityTimer() {
        Timer newActivityTimer = new Timer();
        newActivityTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                ac.runOnUiThread(this::checkForeground);
            }

            private void checkForeground() {
                if (ToolsUtil.isAppOnForeground(ac))
                    if (secondIsOnForeground) {
                        newActivityTimer.cancel();
                        callback.finishCountdown();
                    }
            }
        }, 3000, 500);
    }


    /**
     * Of these hooks, finishCountdown is the only one called directly in this class.
     */
    public interface CountdownCallback {
        void finishCountdown();

        void error(String msg);

        void show();

        void click();
    }
}
