/*
 * Plays a rewarded video ad from a DdSdkRewardModel that onCreate builds and then fills through
 * model.post(false), and reports each stage through DdSdkRewardAd.callback and DdSdkReportModel. A
 * one-second timer updates the remaining-seconds label and shows the skip button once
 * model.countdown seconds have played. The same timer sends the show report once playback is
 * confirmed. Completion grants the reward, a playback error falls back to WebViewAc, and a tap on
 * the video goes through handleAdClick to the app, the download dialog or openAdsUrl. Touch
 * coordinates saved on ACTION_DOWN feed the click and close reports, and flags on the model keep
 * the show report, the AGUtil click and the error fallback to one time each.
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
import com.bridelix.ddsdk.ad.DdSdkRewardAd;
import com.bridelix.ddsdk.base.BaseActivity;
import com.bridelix.ddsdk.dialog.DdSdkDownloadDialog;
import com.bridelix.ddsdk.dialog.DdSdkReportDialog;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkRewardModel;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.OwnApkUtil;
import com.bridelix.ddsdk.util.ToastUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideoView;

/**
 * 激励视频界面
 */
public class DdSdkRewardAc extends BaseActivity implements View.OnClickListener {

    /**
     * Recreated in initVideoPlayer after cancelling any earlier instance, and cancelled in
     * onDestroy and when the skip button switches to the close-and-feedback layout.
     */
    private Timer timer;
    /**
     * Shared state for the whole screen: ad data, touch coordinates, mute state and the once-only
     * flags read by the timer and the click handlers.
     */
    private DdSdkRewardModel model;
    public ImageView ivMute;
    public SimpleDraweeView ivLogo;
    public SimpleDraweeView iv;
    public TextView tvSkip, tv1, tv2, tvGo, tvLogo, tvCountdown, tvFeedback, tvClose;
    public QSVideoView videoView;
    private ProgressBar loading;
    public SimpleDraweeView iv2;


    // 初始化视频播放器
    private void initVideoPlayer() {


        // Player callbacks can arrive after finish(), so each branch checks or sets a model flag
        // before acting.
        videoView.setPlayListener(new PlayListener() {
            @Override
            public void onMode(int mode) {

            }

            @Override
            public void onStatus(int status) {

                // 5: 播放完成
                if (status == QSVideoView.STATUS_COMPLETED) {

                    // The reward is granted only on natural completion; skip and close call skip()
                    // instead.
                    DdSdkRewardAd.callback.reward();

                    // A jumpType of 1 means the ad link opens automatically when the video ends,
                    // on skip and on close.
                    if (1 == model.jumpType) {
                        openAdsUrl();
                    }

                    finish();


                }


            }

            @Override
            public void onEvent(int event, Integer... extra) {


                // The 500 ms delay keeps the cover image and spinner up until the first frames
                // have rendered; isPlayOk then lets the timer send the show report.
                if (QSVideoView.EVENT_PLAYING == event) {


                    // 延迟隐藏加载与封面
                    new Handler().postDelayed(() -> {


                        loading.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);
                        model.isPlayOk = true;

                    }, 500);

                } else if (QSVideoView.EVENT_ERROR == event) {

                    // 16: 播放出错
                    if (!model.isGoToWebViewForVideoFailed) {

                        // Set before leaving so that a repeated error event does not open a second
                        // WebViewAc or report twice.
                        model.isGoToWebViewForVideoFailed = true;

                        startActivity(new Intent(DdSdkRewardAc.this, WebViewAc.class).putExtra("url", model.adsUrl).putExtra("isNeed2Request", false));

                        ToastUtil.show("视频播放失败");

                        DdSdkRewardAd.callback.error("视频播放失败");

                        finish();
                    }


                }


            }

        });
        // Cancelling first stops a second timer from ticking in parallel if this method runs
        // again.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // TimerTask runs on a background thread, so all view work is posted to the UI thread; 1 ms
        // delay, then every 1000 ms.
        timer.schedule(new TimerTask() {

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {

                runOnUiThread(() -> {

                    if (videoView.isPlaying()) {
                        // Integer division floors the remaining time, for example duration 30000
                        // and position 12400 give 17600 / 1000 = 17.
                        tvCountdown.setText((videoView.getDuration() - videoView.getPosition()) / 1000 + "");


                        // With countdown 5, skip appears once position passes 5000 ms and is
                        // hidden again if the position drops back below it.
                        if (videoView.getPosition() > model.countdown * 1000) {
                            tvSkip.setVisibility(View.VISIBLE);
                        } else {
                            tvSkip.setVisibility(View.GONE);
                        }

                        // isReportShow latches true, so the pv count, show callback and both
                        // reports run at most once per screen, and only after isPlayOk.
                        if (!model.isReportShow) {

                            if (model.isPlayOk) {
                                model.isReportShow = true;
                                AGUtil.addPv(model.advertTypeID, model.gameTypeID);

                                DdSdkRewardAd.callback.show();

                                DdSdkReportModel.reportShow(model.statisticsUrl, model.parameter);


                                DdSdkReportModel.reportQuality(model.iosUrl, "24", model.isoPercent, DdSdkRewardAc.this);
                            }


                        }

                    }


                });

            }
        }, 1, 1000);


        // Taps are routed to handleAdClick; the touch listener on the same view records the
        // coordinates first and returns false so this click still fires.
        videoView.setOnClickListener(view -> handleAdClick(view));

    }

    private void handleAdClick(View view) {


        // Paused so the video does not keep playing behind the dialog, app or browser that
        // follows.
        videoView.pause();


        DdSdkRewardAd.callback.click();


        // The saved touchX and touchY come from the most recent ACTION_DOWN on the video or skip
        // button.
        DdSdkReportModel.reportClick(model.statisticsUrl, model.parameter, model.iosUrl, "24", model.adsId, view.getLeft(), view.getTop(), model.touchX, model.touchY, view.getWidth(), view.getHeight(), this);

        // isClickAg limits AGUtil.addClick to the first tap, while the click callback and
        // reportClick run on every tap.
        if (!model.isClickAg) {
            AGUtil.addClick(model.advertTypeID, model.gameTypeID);
            model.isClickAg = true;
        }


        String packageName = model.PackageName;


        // A non-empty PackageName means the ad targets an installed app; null or empty goes
        // straight to the dialog check.
        if (null != packageName && packageName.length() > 0) {


            // DeepURL is copied to the clipboard before the launch attempt.
            ToolsUtil.copyToClipBoard(model.DeepURL, this);

            // If the app cannot be opened, fall back to the download dialog or ad link.
            if (!ToolsUtil.openAppByPackageName(model.PackageName, this)) {

                checkIsShowDownloadDialog();

            } else {
                videoView.pause();
            }


        } else {

            checkIsShowDownloadDialog();

        }


    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView() {


        tvSkip.setOnTouchListener((view, motionEvent) -> recordTouchPosition(view, motionEvent));
        videoView.setOnTouchListener((view, motionEvent) -> recordTouchPosition(view, motionEvent));


    }

    /**
     * 记录点击坐标
     */
    private boolean recordTouchPosition(View view, MotionEvent motionEvent) {


        // Only ACTION_DOWN is stored, giving the press point in view-local coordinates.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            model.touchX = motionEvent.getX();
            model.touchY = motionEvent.getY();
        }


        // Returning false leaves the event unconsumed so onClick and the click listener still run.
        return false;
    }


    /**
     * 查看是否显示应用信息对话框
     */
    private void checkIsShowDownloadDialog() {


        // With no isAppInfo value, nothing opens after the tap.
        if (null == model.isAppInfo) {
            return;
        }

        // "1" shows the app information dialog first; any other value opens the link directly.
        if (model.isAppInfo.equals("1")) {


            // The two dialog flags are passed in and set by the callbacks below, so the dialog
            // receives what was clicked before.
            DdSdkDownloadDialog.init(model.iconImg, model.appApkName, model.developer, model.releaseDate, model.apkVersion, model.permissionUrl, model.privacyUrl, model.detailUrl, model.isoUrl, "24", model.adsId, model.mID, model.isClickDialogCancel, model.isClickDialogDownload, new DdSdkDownloadDialog.Next() {
                @Override
                public void cancel() {

                    model.isClickDialogCancel = true;

                    // Cancelling the dialog resumes the video that handleAdClick paused.
                    videoView.play();
                }

                @Override
                public void download() {

                    model.isClickDialogDownload = true;


                    videoView.play();


                    openAdsUrl();


                }


                // The listener is passed as a Parcelable but carries no data of its own, so these
                // methods are empty.
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {

                }
            }).show(getFragmentManager(), "");


        } else {


            openAdsUrl();
        }


    }

    /**
     * 通过广告链接打开
     */
    private void openAdsUrl() {


        // Links without an http or https scheme are ignored.
        if (model.adsUrl.contains("http://") || model.adsUrl.contains("https://")) {
            // A link containing ".apk" is downloaded with AppUpdater instead of being opened as a
            // page.
            if (model.adsUrl.contains(".apk")) {


                ToastUtil.show("开始下载…");

                new AppUpdater(this, model.adsUrl).start();

                // For the SDK's own APKs, OwnApkUtil gets the file name taken from the URL and the
                // feedback URL.
                if (model.isOwnApk.equals("1")) {

                    OwnApkUtil.init(ToolsUtil.getDownloadUrlFileName(model.adsUrl), model.feedbackUrl);

                }


            } else {

                // "1" opens the page inside WebViewAc; any other value hands it to the default
                // browser.
                if (model.isOpenWithWebView.equals("1")) {
                    startActivity(new Intent(this, WebViewAc.class).putExtra("url", model.adsUrl).putExtra("isNeed2Request", false));
                } else {
                    ToolsUtil.openWithDefaultBrowser(model.adsUrl, this);
                }
            }

        }

    }

    private void findView() {
        ivMute = findViewById(R.id.ivMute);
        ivLogo = findViewById(R.id.ivLogo);
        iv = findViewById(R.id.iv);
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
        iv2 = findViewById(R.id.iv2);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View view) {
        // The mute toggle keeps model.isMute, the player and the speaker icon in step.
        if (view.getId() == R.id.ivMute) {

            if (model.isMute) {
                videoView.setMute(false);
                ivMute.setImageResource(R.mipmap.ic_sound_1);
                model.isMute = false;
            } else {
                videoView.setMute(true);
                ivMute.setImageResource(R.mipmap.ic_sound_0);
                model.isMute = true;
            }

        } else if (view.getId() == R.id.tvSkip) {


            // 不跳转广告链接且支持反馈时，显示关闭与反馈
            if (0 == model.jumpType && 1 == model.feedbackBut) {

                // This branch leaves the ad on screen with close and feedback instead of
                // finishing, so the player is released and the timer stopped to halt countdown
                // updates.
                tvSkip.setVisibility(View.GONE);

                tvCountdown.setVisibility(View.GONE);

                ivMute.setVisibility(View.GONE);

                tvClose.setVisibility(View.VISIBLE);

                tvFeedback.setVisibility(View.VISIBLE);

                iv2.setVisibility(View.VISIBLE);

                videoView.release();

                if (timer != null) {
                    timer.cancel();
                }

            } else {

                // Any other skip reports a close at the tap position, fires skip(), may open the
                // link and finishes.
                DdSdkReportModel.reportClose(model.iosUrl, "24", model.adsId, view.getLeft(), view.getTop(), model.touchX, model.touchY, view.getWidth(), view.getHeight(), this);

                DdSdkRewardAd.callback.skip();

                if (1 == model.jumpType) {
                    openAdsUrl();
                }


                finish();


            }

        } else if (view.getId() == R.id.tvClose) {

            // Same close path as a skip outside the feedback mode.
            DdSdkReportModel.reportClose(model.iosUrl, "24", model.adsId, view.getLeft(), view.getTop(), model.touchX, model.touchY, view.getWidth(), view.getHeight(), this);

            DdSdkRewardAd.callback.skip();

            if (1 == model.jumpType) {
                openAdsUrl();
            }


            finish();

        } else if (view.getId() == R.id.tvFeedback) {

            // Feedback can be sent once; the button is hidden after the dialog opens.
            DdSdkReportDialog.init(model.feedbackUrl).show(getFragmentManager(), "");

            tvFeedback.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ddsdk_reward);

        // The model gets this activity, so views must exist before model.post fills them.
        model = new DdSdkRewardModel(this);

        findView();
        initView();

        initVideoPlayer();


        // Registers onClick for the mute, skip, feedback and close views only.
        initOnClick(this, ivMute, tvSkip, tvFeedback, tvClose);

        model.post(false);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null checks allow destruction before findView has run.
        if (videoView != null) {
            videoView.release();
        }

        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the ad can only be left through skip, close or the player's
        // own callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 表示按返回键时的操作
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    /**
     * 从app回到桌面
     */
    @Override
    protected void onPause() {
        super.onPause();
        // isInitVideoPlayer gates pause and resume so the player is not driven before it has been
        // set up.
        if (model.isInitVideoPlayer && videoView != null) {
            videoView.pause();
        }
    }

    /**
     * 从桌面回到app
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (model.isInitVideoPlayer) {
            videoView.play();
        }
    }


}
