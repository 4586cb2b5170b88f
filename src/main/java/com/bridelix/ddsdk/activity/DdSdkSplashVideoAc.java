/*
 * Plays a full-screen splash video ad and ends with a callback result, reporting and an optional
 * click-through. The video listener and a once-per-second Timer both read and write flags on the
 * shared DdSdkSplashVideoModel, so views and the model must exist before either starts. Ad clicks,
 * skip, close and the download dialog all funnel into openAdsUrl, which picks an APK download, the
 * in-app WebViewAc or the default browser from the ad URL. The Timer is cancelled when the user
 * enters feedback mode and again in onDestroy, so it stops posting UI updates once the video is
 * gone.
 */
package com.bridelix.ddsdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.king.app.updater.AppUpdater;
import com.bridelix.ddsdk.R;
import com.bridelix.ddsdk.ad.DdSdkSplashVideoAd;
import com.bridelix.ddsdk.base.BaseActivity;
import com.bridelix.ddsdk.dialog.DdSdkDownloadDialog;
import com.bridelix.ddsdk.dialog.DdSdkReportDialog;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashVideoModel;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.OwnApkUtil;
import com.bridelix.ddsdk.util.ToastUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideoView;

public class DdSdkSplashVideoAc extends BaseActivity implements View.OnClickListener {

    public ImageView ivMute;
    public SimpleDraweeView iv, iv2, ivLogo;
    public TextView tvSkip, tv1, tv2, tvGo, tvLogo, tvCountdown, tvFeedback, tvClose;
    public QSVideoView videoView;
    private ProgressBar loading;

    private Timer timer;

    private DdSdkSplashVideoModel model;

    private void findView() {
        ivMute = findViewById(R.id.ivMute);
        ivLogo = findViewById(R.id.ivLogo);
        iv = findViewById(R.id.iv);
        iv2 = findViewById(R.id.iv2);
        tvSkip = findViewById(R.id.tvSkip);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tvGo = findViewById(R.id.tvGo);
        tvLogo = findViewById(R.id.tvLogo);
        tvCountdown = findViewById(R.id.tvCountdown);
        videoView = findViewById(R.id.videoView);
        loading = findViewById(R.id.loading);
        tvFeedback = findViewById(R.id.tvFeedback);
        tvClose = findViewById(R.id.tvClose);
    }

    private void initVideoPlayer() {
        videoView.setPlayListener(new PlayListener() {

            @Override
            public void onEvent(int event, Integer... args) {
                if (QSVideoView.EVENT_PLAYING == event) {
                    // The 500 ms delay keeps the loading spinner and cover image up briefly after
                    // playback starts; isPlayOk is set only then, and the show report in the
                    // countdown task waits for it.
                    new Handler().postDelayed(() -> onVideoReady(), 500);
                } else if (QSVideoView.EVENT_ERROR == event) {
                    // The flag makes the error callback and finish run at most once, even if the
                    // player raises several error events.
                    if (!model.isGoToWebViewForVideoFailed) {
                        model.isGoToWebViewForVideoFailed = true;
                        DdSdkSplashVideoAd.callback.error("视频播放失败");
                        finish();
                    }
                }
            }

            @Override
            public void onStatus(int status) {
                if (QSVideoView.STATUS_COMPLETED == status) {
                    DdSdkSplashVideoAd.callback.finishCountdown();
                    finish();
                }
            }

            @Override
            public void onMode(int mode) {

            }

            private void onVideoReady() {
                loading.setVisibility(View.GONE);
                iv.setVisibility(View.GONE);
                model.isPlayOk = true;
            }
        });
        // Cancelling any earlier timer keeps a repeated call from leaving two tasks ticking the
        // countdown.
        if (timer != null) timer.cancel();
        timer = new Timer();
        // TimerTask runs on a background thread, so each tick hops to the UI thread before
        // touching views; it first fires after 1 ms, then every 1000 ms.
        timer.schedule(new TimerTask() {
            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                runOnUiThread(() -> updateCountdown());
            }

            private void updateCountdown() {
                // Nothing changes while the video is paused or not yet playing, so the countdown
                // text freezes instead of drifting.
                if (videoView.isPlaying()) {
                    // With whole-number millisecond values the remaining seconds are truncated: a
                    // duration of 15000 and a position of 4200 leave 10800, shown as 10.
                    tvCountdown.setText((videoView.getDuration() - videoView.getPosition()) / 1000 + "");
                    // model.countdown is in seconds and is compared against the millisecond
                    // position; with countdown 5 the skip button appears once the position passes
                    // 5000.
                    if (videoView.getPosition() > model.countdown * 1000) {
                        tvSkip.setVisibility(View.VISIBLE);
                        // The show callback, impression count and show/quality reports fire once
                        // per ad, and only after playback has been confirmed.
                        if (!model.isReportShow && model.isPlayOk) {
                            model.isReportShow = true;
                            DdSdkSplashVideoAd.callback.show();
                            AGUtil.addPv(model.advertTypeID, model.gameTypeID);
                            DdSdkReportModel.reportShow(model.statisticsUrl, model.parameter);
                            DdSdkReportModel.reportQuality(model.iosUrl, "25", model.isoPercent, DdSdkSplashVideoAc.this);
                        }
                    } else {
                        tvSkip.setVisibility(View.GONE);
                    }
                }
            }
        }, 1, 1000);
        videoView.setOnClickListener(view -> handleAdClick(view));
    }

    private void handleAdClick(View view) {

        // Pausing first keeps the ad from playing on behind the dialog or the app or page the
        // click opens.
        videoView.pause();

        DdSdkSplashVideoAd.callback.click();

        // The click callback and reportClick run on every tap, but the AGUtil click count is added
        // only for the first.
        if (!model.isClickAg) {
            AGUtil.addClick(model.advertTypeID, model.gameTypeID);
            model.isClickAg = true;
        }

        // touchX and touchY come from the last ACTION_DOWN captured by recordTouchPosition, paired
        // with the tapped view's bounds.
        DdSdkReportModel.reportClick(model.statisticsUrl, model.parameter, model.iosUrl, "25",
                model.adsId, view.getLeft(), view.getTop(), model.touchX, model.touchY,
                view.getWidth(), view.getHeight(), this);

        String packageName = model.PackageName;
        String deepURL = model.DeepURL;

        // With a package name set, the deep URL goes to the clipboard and the app is launched;
        // only if launching fails does the download flow run.
        if (packageName != null && packageName.length() > 0) {

            ToolsUtil.copyToClipBoard(deepURL, this);

            if (!ToolsUtil.openAppByPackageName(packageName, this))
                checkIsShowDownloadDialog();
            else
                videoView.pause();
        } else {
            checkIsShowDownloadDialog();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        tvSkip.setOnTouchListener((view, event) -> recordTouchPosition(view, event));
        videoView.setOnTouchListener((view, event) -> recordTouchPosition(view, event));
    }

    /**
     * Returning false leaves the touch unconsumed, so the view's click listener still fires after
     * the position is saved.
     */
    private boolean recordTouchPosition(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            model.touchX = event.getX();
            model.touchY = event.getY();
        }
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onClick(View v) {

        if (v.getId() == R.id.ivMute) {
            // model.isMute holds the current state, so each tap flips the player, the icon and the
            // flag together.
            if (model.isMute) {
                videoView.setMute(false);
                ivMute.setImageResource(R.mipmap.ic_sound_1);
                model.isMute = false;
            } else {
                videoView.setMute(true);
                ivMute.setImageResource(R.mipmap.ic_sound_0);
                model.isMute = true;
            }
        } else if (v.getId() == R.id.tvSkip) {

            //入口，jumpType=0，feedbackBut为1：显示反馈窗口
            if (model.jumpType == 0 && 1 == model.feedbackBut) {
                // Feedback mode replaces the skip/countdown/mute controls with close and feedback
                // and releases the player; the timer is cancelled because it would keep reading
                // the released video.
                tvSkip.setVisibility(View.GONE);
                tvCountdown.setVisibility(View.GONE);
                ivMute.setVisibility(View.GONE);
                this.tvClose.setVisibility(View.VISIBLE);
                this.tvFeedback.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                videoView.release();
                if (timer != null) timer.cancel();
            } else {
                DdSdkReportModel.reportClose(model.iosUrl, "25", model.adsId, v.getLeft(),
                        v.getTop(), model.touchX, model.touchY, v.getWidth(), v.getHeight(), this);
                DdSdkSplashVideoAd.callback.skip();
                // jumpType 1 opens the ad target even when the user skips, before the activity
                // finishes.
                if (1 == model.jumpType) openAdsUrl();
                finish();
            }
        } else if (v.getId() == R.id.tvClose) {
            DdSdkReportModel.reportClose(model.iosUrl, "25", model.adsId, v.getLeft(), v.getTop(),
                    model.touchX, model.touchY, v.getWidth(), v.getHeight(), this);
            DdSdkSplashVideoAd.callback.skip();
            if (1 == model.jumpType) openAdsUrl();
            finish();
        } else if (v.getId() == R.id.tvFeedback) {
            DdSdkReportDialog.init(model.feedbackUrl).show(getFragmentManager(), "");
            // Hiding the button means only one feedback dialog can be opened from it.
            tvFeedback.setVisibility(View.GONE);
        }
    }

    private void checkIsShowDownloadDialog() {
        // A null isAppInfo ends the click flow with no dialog and no URL opened.
        if (model.isAppInfo == null) return;
        if (model.isAppInfo.equals("1")) {
            // The two isClickDialog flags are passed in so the dialog knows earlier choices; both
            // callbacks resume the paused video, and only download goes on to open the ad URL.
            DdSdkDownloadDialog.init(model.iconImg, model.appApkName, model.developer,
                    model.releaseDate, model.apkVersion, model.permissionUrl, model.privacyUrl,
                    model.detailUrl, model.isoUrl, "25", model.adsId, model.mID,
                    model.isClickDialogCancel, model.isClickDialogDownload, new DdSdkDownloadDialog.Next() {
                        @Override
                        public void download() {
                            model.isClickDialogDownload = true;
                            videoView.play();
                            openAdsUrl();
                        }

                        @Override
                        public void cancel() {
                            model.isClickDialogCancel = true;
                            videoView.play();
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    }).show(getFragmentManager(), "");
        } else {
            openAdsUrl();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, and findView before any listener setup, since
        // those methods use the view fields directly.
        setContentView(R.layout.ac_ddsdk_splash_video);

        model = new DdSdkSplashVideoModel(this);

        findView();
        initView();
        initVideoPlayer();
        initOnClick(this, ivMute, tvSkip, tvFeedback, tvClose);
        // model.post runs last, after every listener and the timer are in place.
        model.post(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player and cancelling the timer stops the tick task from posting to a
        // destroyed activity.
        if (videoView != null) videoView.release();
        if (timer != null) timer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back-key presses means the ad can be left only through skip, close or the
        // click-through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused and resumed only once the model reports the player initialised.
        if (model.isInitVideoPlayer)
            if (videoView != null) videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (model.isInitVideoPlayer)
            videoView.play();
    }

    public void openAdsUrl() {
        if (model.adsUrl.contains("http://") || model.adsUrl.contains("https://")) {
            if (model.adsUrl.contains(".apk")) {
                ToastUtil.show("开始下载…");
                new AppUpdater(this, model.adsUrl).start();
                // For the ad's own APK, OwnApkUtil also receives the file name taken from the
                // download URL and the feedback URL.
                if (model.isOwnApk.equals("1")) {
                    OwnApkUtil.init(ToolsUtil.getDownloadUrlFileName(model.adsUrl), model.feedbackUrl);
                }
            } else {
                if (model.isOpenWithWebView.equals("1")) {
                    // isNeed2Request false makes WebViewAc hand the URL straight to
                    // handleAdsUrlContent instead of fetching it first.
                    startActivity(new Intent(this, WebViewAc.class)
                            .putExtra("url", model.adsUrl)
                            .putExtra("isNeed2Request", false));
                } else {
                    ToolsUtil.openWithDefaultBrowser(model.adsUrl, this);
                }
            }
        }
    }
}
