/*
 * Builds a pre-roll video ad view inside a host Activity and drives its playback, countdown,
 * visibility tracking and click handling. getFlowVideoView inflates the layout, attaches the
 * player listener and a one-second countdown timer, then asks the model to post. setView needs
 * model.bean to be filled: it binds the ad data, starts a 200 ms visibility poller and hands the
 * view to the callback. The model is shared state whose flags, countdown, touch point and bean are
 * read and written from timers, listeners and click handlers. Timer work is moved to the UI thread
 * with runOnUiThread, and release cancels both timers and frees the player.
 */
package com.bridelix.ddsdk.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.king.app.updater.AppUpdater;
import com.bridelix.ddsdk.R;
import com.bridelix.ddsdk.activity.WebViewAc;
import com.bridelix.ddsdk.dialog.DdSdkDownloadDialog;
import com.bridelix.ddsdk.model.DdSdkPreVideoModel;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.util.AGUtil;
import com.bridelix.ddsdk.util.ImageUtil;
import com.bridelix.ddsdk.util.OwnApkUtil;
import com.bridelix.ddsdk.util.ToastUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideoView;
import org.song.videoplayer.media.AndroidMedia;

public class DdSdkPreVideoAd {
    public Activity ac;
    public View view;
    /**
     * Tracks the mute toggle; toggleMute flips it together with the player state and the icon.
     */
    private boolean isMute = false;

    private ImageView ivMute;
    private SimpleDraweeView ivVideoImg;
    private TextView tvCountdown;
    public QSVideoView videoView;
    /**
     * Receives the error, skip, finishCountdown, show and getFlowView events raised by this class.
     */
    public DdSdkFlowVideoAd.FlowVideoCallback callback;
    /**
     * Drives the per-second skip countdown; initVideoPlayer replaces it on each call.
     */
    private Timer timer;
    /**
     * Polls every 200 ms whether the video is on screen, then reports the show and plays or
     * pauses.
     */
    private Timer showTimer;
    private DdSdkPreVideoModel model;


    /**
     * Order matters here: ac must be set before initView inflates with it, and initView must run
     * before initVideoPlayer because the listener and timer use videoView and tvCountdown.
     */
    public void getFlowVideoView(final Activity ac, DdSdkFlowVideoAd.FlowVideoCallback callback) {
        model = new DdSdkPreVideoModel(this);
        this.callback = callback;
        this.ac = ac;

        initView();
        initVideoPlayer();
        // Runs last, so the views and the player listener already exist when the model works with
        // this object.
        model.post(false);
    }

    private void initVideoPlayer() {
        videoView.setPlayListener(new PlayListener() {
            @Override
            public void onEvent(int what, Integer... extra) {
                // 17: playback started, 16: playback error
                if (QSVideoView.EVENT_PLAYING == what) {
                    // Waits 500 ms after the playing event before hiding the cover image and
                    // setting isPlayOk. The no-argument Handler binds to the thread that delivers
                    // the event, so that thread needs a Looper.
                    new Handler().postDelayed(this::showVideoAndMarkPlayed, 500);

                } else if (QSVideoView.EVENT_ERROR == what) {
                    // The flag makes the error path run once: later error events neither show the
                    // cover again nor call callback.error a second time.
                    if (!model.isGoToWebViewForVideoFailed) {
                        model.isGoToWebViewForVideoFailed = true;
                        // Shows the cover image again so the ad area still has a picture after
                        // playback fails.
                        ivVideoImg.setVisibility(View.VISIBLE);
                        callback.error("视频播放失败");

                    }
                }
            }


            private void showVideoAndMarkPlayed() {
                ivVideoImg.setVisibility(View.GONE);
                model.isPlayOk = true;
            }

            @Override
            public void onMode(int mode) {
            }

            @Override
            public void onStatus(int status) {
                // 5: playback completed
                if (status == QSVideoView.STATUS_COMPLETED) {
                    // The host is told first, then release cancels the poller so it cannot call
                    // play() on the finished video.
                    callback.finishCountdown();

                    release();
                }
            }

        });


        // Cancels any earlier timer so repeated calls don't leave two tasks decrementing
        // model.countdown.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // First runs after 1 ms and then every 1000 ms. Each tick moves to the UI thread because a
        // TimerTask runs on the timer's own background thread.
        timer.schedule(new TimerTask() {
            @Override
            @SuppressLint("SetTextI18n")
            public void run() {

                ac.runOnUiThread(() -> {


                    // Counts only while the video plays, so a pause from the visibility poller
                    // also freezes the countdown.
                    if (videoView.isPlaying()) {

                        // Example: if countdown starts at 3, successive playing ticks show 3s, 2s
                        // and 1s, then X at 0, when the skip listener is attached. The value keeps
                        // dropping below zero, so later ticks keep showing X and set the same
                        // listener again.
                        if (model.countdown <= 0) {
                            tvCountdown.setText("X");
                            tvCountdown.setOnClickListener(this::skipVideo);
                        } else
                            tvCountdown.setText(model.countdown + "s");

                        model.countdown--;
                    }

                });
            }

            // Skip notifies the host first, then release stops both timers and the player.
            private void skipVideo(View view) {
                // 触发跳过逻辑时取消倒计时定时器
                callback.skip();

                release();
            }
        }, 1, 1000);
    }

    /**
     * Inflated with a null root, so the view has no parent here; setView passes it out through
     * callback.getFlowView.
     */
    private void initView() {
        view = LayoutInflater.from(ac).inflate(R.layout.item_pre_video, null);
        tvCountdown = view.findViewById(R.id.tvCountdown);
        videoView = view.findViewById(R.id.videoView);
        ivVideoImg = view.findViewById(R.id.ivVideoImg);
        ivMute = view.findViewById(R.id.ivMute);
    }

    /**
     * Every binding reads model.bean.getData(), so this must run only after the model has filled
     * bean. It binds the texts and cover image, loads the video URL into the AndroidMedia decoder,
     * wires the mute, touch and click handlers, starts the visibility poller and finally passes
     * the view to callback.getFlowView.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setView() {

        ImageView ivLogo = view.findViewById(R.id.ivLogo);
        ImageUtil.load(ivVideoImg, model.bean.getData().getImgUrl(), null);
        ((TextView) view.findViewById(R.id.tv1)).setText(model.bean.getData().getTitle());
        ((TextView) view.findViewById(R.id.tv2)).setText(model.bean.getData().getAdsName());

        // 视频播放
        videoView.setDecodeMedia(AndroidMedia.class);
        videoView.setUp(model.bean.getData().getAdsVideoUrl());

        // Playback starts unmuted, which matches isMute's initial false.
        videoView.setMute(false);

        ivMute.setOnClickListener(this::toggleMute);

        // 是否显示logo
        if (model.bean.getData().getIsadShow().contains("0"))
            ivLogo.setVisibility(View.GONE);
        else
            ivLogo.setVisibility(View.VISIBLE);

        // The touch point saved here is sent with the click report in adClick.
        view.setOnTouchListener(this::recordTouchPosition);


        // A click first tries to open the advertised app, then falls back to the download dialog
        // or adClick.
        view.findViewById(R.id.ly).setOnClickListener(this::openAppOrDownload);

        // 视频监听器
        showTimer = new Timer();
        // Starts after 200 ms and repeats every 200 ms. isShown is read on the timer thread, while
        // reporting and play/pause run on the UI thread.
        showTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (videoView.isShown()) {
                    // isReport is set on the timer thread before posting, so the show report is
                    // posted only once even though ticks keep coming.
                    if (!model.isReport) {
                        model.isReport = true;
                        ac.runOnUiThread(this::reportShow);
                    }
                    // Playback follows visibility: it resumes whenever the view is shown and
                    // pauses when it is hidden.
                    ac.runOnUiThread(this::playIfNotPlaying);
                } else {
                    ac.runOnUiThread(this::pauseIfPlaying);
                }
            }

            // Sends the page-view count, the show report and a quality report of type "20", then
            // notifies the host through callback.show.
            private void reportShow() {
                // AG统计代码
                AGUtil.addPv(model.bean.getData().getAdvertTypeID(), model.bean.getData().getGameTypeID());
                // AG统计代码结束

                DdSdkReportModel.reportShow(model.bean.getData().getStatisticsUrl(), model.bean.getData().getParameter());
                DdSdkReportModel.reportQuality(model.bean.getData().getIsoUrl(), "20", model.bean.getData().getIsoPercent(), ac);
                callback.show();

            }

            private void playIfNotPlaying() {
                if (!videoView.isPlaying())
                    videoView.play();
            }

            private void pauseIfPlaying() {
                if (videoView.isPlaying())
                    videoView.pause();
            }
        }, 200, 200);


        callback.getFlowView(view);
    }

    /**
     * Keeps the player's mute state and the icon in step with isMute; ic_sound_0 marks the muted
     * state.
     */
    private void toggleMute(View view) {
        if (isMute) {
            isMute = false;
            videoView.setMute(false);
            ivMute.setImageResource(R.mipmap.ic_sound_1);
        } else {
            isMute = true;
            videoView.setMute(true);
            ivMute.setImageResource(R.mipmap.ic_sound_0);
        }
    }

    private void adClick() {
        // AG统计代码
        if (!model.bean.getData().isClickAg()) {
            AGUtil.addClick(model.bean.getData().getAdvertTypeID(), model.bean.getData().getGameTypeID());
            model.bean.getData().setClickAg(true);
        }
        // AG统计代码结束

        if (model.bean.getData().getAdsUrl().contains("http://") || model.bean.getData().getAdsUrl().contains("https://")) {
            if (model.bean.getData().getAdsUrl().contains(".apk")) {
                ToastUtil.show("开始下载…");

                new AppUpdater(ac, model.bean.getData().getAdsUrl()).start();


                if (model.bean.getData().getIsOwnApk().equals("1")) {
                    OwnApkUtil.init(ToolsUtil.getDownloadUrlFileName(model.bean.getData().getAdsUrl()), model.bean.getData().getFeedbackUrl());
                }
                if (!model.bean.getData().isClicked()) {
                    // The report carries the view's position and size together with the touch
                    // point recorded on ACTION_DOWN.
                    DdSdkReportModel.reportClick(model.bean.getData().getStatisticsUrl(), model.bean.getData().getParameter(),
                            model.bean.getData().getIsoUrl(),
                            "20", model.bean.getData().getAdsId(),
                            view.getLeft(), view.getTop(), model.touchX, model.touchY, view.getWidth(), view.getHeight(), ac);
                    model.bean.getData().setClicked(true);
                }
            } else {
                // 点击后，调用赋值deeplink
                if (model.bean.getData().getIsopenWeb().equals("0")) {
                    model.deepLink();
                    ToolsUtil.openWithDefaultBrowser(model.bean.getData().getAdsUrl(), ac);
                    if (!model.bean.getData().isClicked()) {
                        DdSdkReportModel.reportClick(model.bean.getData().getStatisticsUrl(), model.bean.getData().getParameter(),
                                model.bean.getData().getIsoUrl(),
                                "20", model.bean.getData().getAdsId(),
                                view.getLeft(), view.getTop(), model.touchX, model.touchY, view.getWidth(), view.getHeight(), ac);
                        model.bean.getData().setClicked(true);
                    }

                } else {
                    model.deepLink();
                    ac.startActivity(new Intent(ac, WebViewAc.class).putExtra("url", model.bean.getData().getAdsUrl()));

                    if (!model.bean.getData().isClicked()) {
                        DdSdkReportModel.reportClick(model.bean.getData().getStatisticsUrl(), model.bean.getData().getParameter(),
                                model.bean.getData().getIsoUrl(),
                                "20", model.bean.getData().getAdsId(),
                                view.getLeft(), view.getTop(), model.touchX, model.touchY, view.getWidth(), view.getHeight(), ac);
                        model.bean.getData().setClicked(true);
                    }
                }
            }
        }
    }


    /**
     * Saves only the ACTION_DOWN coordinates and returns false, so the event is not consumed by
     * this listener.
     */
    private boolean recordTouchPosition(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            model.touchX = event.getX();
            model.touchY = event.getY();
        }


        return false;
    }

    /**
     * When isAppInfo is "1", shows a dialog with the app's details and routes its download button
     * to adClick. The cancel and download choices set flags on the bean, and those flags are
     * passed to init the next time the dialog opens. In every other case adClick runs at once.
     */
    private void checkIsShowDownloadDialog() {
        if (model.bean.getData().getIsAppInfo().equals("1")) {
            DdSdkDownloadDialog.init(model.bean.getData().getIconImg(), model.bean.getData().getAppApkName(), model.bean.getData().getDeveloper(),
                    model.bean.getData().getReleaseDate(), model.bean.getData().getApkVersion(),
                    model.bean.getData().getPermissionUrl(), model.bean.getData().getPrivacyUrl(), model.bean.getData().getDetailUrl(),
                    model.bean.getData().getIsoUrl(),
                    "20", model.bean.getData().getAdsId(), model.bean.getData().getMID(), model.bean.getData().isClickDialogCancel(), model.bean.getData().isClickDialogDownload(), new DdSdkDownloadDialog.Next() {
                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }

                        @Override
                        public void cancel() {
                            model.bean.getData().setClickDialogCancel(true);
                        }

                        @Override
                        public void download() {
                            adClick();
                            model.bean.getData().setClickDialogDownload(true);
                        }
                    }).show(ac.getFragmentManager(), "");
        } else
            adClick();
    }


    /**
     * With a non-empty packageName, it copies deepURL to the clipboard and tries to launch that
     * app; it falls back to the dialog path only if the launch returns false. A null or empty
     * package name goes straight to the dialog path.
     */
    private void openAppOrDownload(View view) {
        if (model.bean.getData().getPackageName() != null && model.bean.getData().getPackageName().length() > 0) {
            ToolsUtil.copyToClipBoard(model.bean.getData().getDeepURL(), ac);
            if (!ToolsUtil.openAppByPackageName(model.bean.getData().getPackageName(), ac))
                checkIsShowDownloadDialog();
        } else
            checkIsShowDownloadDialog();
    }

    /**
     * The null checks allow release to be called before the timers or the player exist. Calling it
     * again is harmless because Timer.cancel has no effect on a timer that is already cancelled.
     */
    public void release() {
        if (timer != null)
            timer.cancel();
        if (showTimer != null)
            showTimer.cancel();
        if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
    }
}
