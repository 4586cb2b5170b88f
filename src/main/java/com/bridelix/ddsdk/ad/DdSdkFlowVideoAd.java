/*
 * Shows a single video feed ad: a looping, muted-by-default player with a cover image, a mute
 * toggle and the same click handling as the image feed ad, using report code "20".
 * getFlowVideoView inflates the layout and attaches the player listener before a
 * DdSdkFlowVideoModel posts its request. Every method reads the ad from model.bean, so setView and
 * click handling depend on that bean having been filled. setView binds the data and starts a 200
 * ms timer that plays the video while it is visible, pauses it otherwise, and reports the
 * impression once through model.isReport. release stops that timer and frees the player.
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
import com.bridelix.ddsdk.model.DdSdkFlowVideoModel;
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

public class DdSdkFlowVideoAd{
    public Activity ac;

    public FlowVideoCallback callback;
    public QSVideoView videoView;
    /**
     * Created in setView, and it keeps running until release cancels it.
     */
    private Timer timer;
    private DdSdkFlowVideoModel model;
    private SimpleDraweeView ivVideoImg;
    private static final String TAG = "DdSdkLog";
    public View view;
    private ImageView ivMute;
    /**
     * Starts true to match the setMute(true) call in setView.
     */
    private boolean isMute = true;

    /**
     * Flips the flag, the player's mute state and the icon together: ic_sound_1 means sound is on,
     * ic_sound_0 means muted.
     */
    private void toggleMute(View v) {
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
        if (model.bean.getData().getAdsUrl().contains("http://") || model.bean.getData().getAdsUrl().contains("https://")) {
            if (model.bean.getData().getAdsUrl().contains(".apk")) {
                ToastUtil.show("开始下载…");
                new AppUpdater(ac, model.bean.getData().getAdsUrl()).start();

                if(model.bean.getData().getIsOwnApk().equals("1")){
                    OwnApkUtil.init(ToolsUtil.getDownloadUrlFileName(model.bean.getData().getAdsUrl()),model.bean.getData().getFeedbackUrl());
                }
                if (!model.bean.getData().isClicked()) {
                    DdSdkReportModel.reportClick(model.bean.getData().getStatisticsUrl(), model.bean.getData().getParameter(), model.bean.getData().getIsoUrl(), "20", model.bean.getData().getAdsId(), view.getLeft(), view.getTop(), model.touchX, model.touchY, view.getWidth(), view.getHeight(), ac);
                    model.bean.getData().setClicked(true);
                }
            } else {
                if (model.bean.getData().getIsopenWeb().equals("0")) {
                    model.deepLink();
                    ToolsUtil.openWithDefaultBrowser(model.bean.getData().getAdsUrl(), ac);
                    if (!model.bean.getData().isClicked()) {
                        DdSdkReportModel.reportClick(model.bean.getData().getStatisticsUrl(), model.bean.getData().getParameter(),model.bean.getData().getIsoUrl(), "20", model.bean.getData().getAdsId(), view.getLeft(), view.getTop(), model.touchX, model.touchY, view.getWidth(), view.getHeight(), ac);
                        model.bean.getData().setClicked(true);
                    }
                } else {
                    model.deepLink();
                    ac.startActivity(new Intent(ac, WebViewAc.class).putExtra("url", model.bean.getData().getAdsUrl()));
                    if (!model.bean.getData().isClicked()) {
                        DdSdkReportModel.reportClick(model.bean.getData().getStatisticsUrl(), model.bean.getData().getParameter(), model.bean.getData().getIsoUrl(), "20", model.bean.getData().getAdsId(), view.getLeft(), view.getTop(), model.touchX, model.touchY, view.getWidth(), view.getHeight(), ac);
                        model.bean.getData().setClicked(true);
                    }
                }
            }
        }
    }

    /**
     * Saves the ACTION_DOWN point into the model for click reports, and returns false so the touch
     * is not consumed.
     */
    private boolean recordTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            model.touchX = e.getX();
            model.touchY = e.getY();
        }
        return false;
    }

    /**
     * Shows the app-details dialog only when isAppInfo is "1"; otherwise it goes straight to
     * adClick.
     */
    private void checkIsShowDownloadDialog() {
        if (model.bean.getData().getIsAppInfo().equals("1")) {
            DdSdkDownloadDialog.init(model.bean.getData().getIconImg(), model.bean.getData().getAppApkName(), model.bean.getData().getDeveloper(), model.bean.getData().getReleaseDate(), model.bean.getData().getApkVersion(), model.bean.getData().getPermissionUrl(), model.bean.getData().getPrivacyUrl(), model.bean.getData().getDetailUrl(), model.bean.getData().getIsoUrl(), "20", model.bean.getData().getAdsId(), model.bean.getData().getMID(), model.bean.getData().isClickDialogCancel(), model.bean.getData().isClickDialogDownload(), new DdSdkDownloadDialog.Next() {
                        @Override
                        public void cancel() {
                            model.bean.getData().setClickDialogCancel(true);
                        }

                        @Override
                        public void download() {
                            // Here adClick runs before the download flag is set, the opposite
                            // order to the image feed ad.
                            adClick();
                            model.bean.getData().setClickDialogDownload(true);
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel parcel, int flags) {
                        }
                    })
                    .show(ac.getFragmentManager(), "");
        } else adClick();
    }

    /**
     * Counts the aggregate click once per ad. It then tries to launch the app named by a non-empty
     * package name, copying the deep URL to the clipboard first. If the launch fails, or no
     * package name is set, it falls back to the dialog check.
     */
    private void onVideoClick(View v) {
        if (!model.bean.getData().isClickAg()) {
            AGUtil.addClick(model.bean.getData().getAdvertTypeID(), model.bean.getData().getGameTypeID());
            model.bean.getData().setClickAg(true);
        }

        if (model.bean.getData().getPackageName() != null && model.bean.getData().getPackageName().length() > 0) {
            ToolsUtil.copyToClipBoard(model.bean.getData().getDeepURL(), ac);
            if (!ToolsUtil.openAppByPackageName(model.bean.getData().getPackageName(), ac)) {
                checkIsShowDownloadDialog();
            }
        } else {
            checkIsShowDownloadDialog();
        }
    }

    /**
     * Hides the cover 500 ms after playback starts. On the first error it shows the cover again
     * and calls callback.error(). On completion it seeks to 0 and plays again, so the video loops.
     */
    private void initVideoPlayer() {
        videoView.setPlayListener(new PlayListener() {//视频播放的回调监听
            /**
             * 隐藏封面
             */
            private void hideCover() {
                ivVideoImg.setVisibility(View.GONE);
            }

            /**
             * 视频播放的监听
             */
            @Override
            public void onEvent(int code, Integer... extra) {
                //16播放出现故障时的回调
                switch (code) {
                    case QSVideoView.EVENT_PLAYING:
                        // The cover stays up for 500 ms after playback begins before being hidden.
                        new Handler().postDelayed(() -> hideCover(), 500);
                        break;
                }
                // The flag lives on the model, so at most one error callback is sent for each
                // model, even if errors repeat.
                if (QSVideoView.EVENT_ERROR == code && !model.isGoToWebViewForVideoFailed) {//只执行第一次
                    model.isGoToWebViewForVideoFailed = true;
                    ivVideoImg.setVisibility(View.VISIBLE);
                    callback.error("视频播放失败");
                }
            }

            @Override
            public void onMode(int mode) {

            }

            @Override
            public void onStatus(int status) {
                // Restarting from 0 on completion makes the video loop for as long as it stays
                // visible.
                if (status == QSVideoView.STATUS_COMPLETED) {//视频循环播放
                    videoView.seekTo(0);
                    videoView.play();//重新播放一次
                }
            }
        });
    }

    /**
     * Inflates the layout and caches the player, cover and mute views. This must run before
     * initVideoPlayer, which uses videoView.
     */
    private void initView() {
        view = LayoutInflater.from(ac).inflate(R.layout.item_flow_video, null);
        videoView = view.findViewById(R.id.videoView);
        ivVideoImg = view.findViewById(R.id.ivVideoImg);
        ivMute = view.findViewById(R.id.ivMute);
    }

    /**
     * The order matters: the views must exist before the listener is attached, and both are in
     * place before the request is posted.
     */
    public void getFlowVideoView(Activity ac, FlowVideoCallback flowVideoCallback) {
        model = new DdSdkFlowVideoModel(this);
        this.callback = flowVideoCallback;
        this.ac = ac;
        initView();
        initVideoPlayer();
        model.post(false);
    }

    /**
     * The null checks let this run safely before setView or getFlowVideoView have been called.
     */
    public void release() {//释放视频资源
        if (timer != null) {
            timer.cancel();
        }
        if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
    }

    /**
     * Needs model.bean to be filled. It binds the text, cover and logo, sets AndroidMedia as the
     * decoder, loads the video URL muted, wires the taps (the click goes to the ly child, the
     * touch listener to the root), starts the playback timer, and finally hands the view to the
     * host.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setView() {
        ImageView ivLogo = view.findViewById(R.id.ivLogo);
        ImageUtil.load(ivVideoImg, model.bean.getData().getImgUrl(), null);
        ((TextView) view.findViewById(R.id.tv1)).setText(model.bean.getData().getTitle());
        ((TextView) view.findViewById(R.id.tv2)).setText(model.bean.getData().getAdsName());

        //设置视频播放的方式
        videoView.setDecodeMedia(AndroidMedia.class);
        videoView.setUp(model.bean.getData().getAdsVideoUrl());//给播放器传入数据
        videoView.setMute(true);

        ivMute.setOnClickListener((v) -> toggleMute(v));
        // This is a substring test, so any isadShow value that contains "0" hides the logo.
        if (model.bean.getData().getIsadShow().contains("0")) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
        }
        view.setOnTouchListener((v, e) -> recordTouch(v, e));//记录按下坐标
        view.findViewById(R.id.ly).setOnClickListener((v) -> onVideoClick(v));//点击事件(打开应用或下载应用)

        //计时上报
        timer = new Timer();
        // Runs every 200 ms, starting after 200 ms. Visibility is read off the UI thread, while
        // play and pause are posted to the UI thread. Unlike the image feed ad, this timer never
        // cancels itself, because it keeps driving playback.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (videoView.isShown()) {
                    // The flag is set on the timer thread before posting, so later ticks don't
                    // queue a second impression report.
                    if (!model.isReport) {
                        model.isReport = true;
                        ac.runOnUiThread(() -> {
                            AGUtil.addPv(model.bean.getData().getAdvertTypeID(), model.bean.getData().getGameTypeID());
                            DdSdkReportModel.reportShow(model.bean.getData().getStatisticsUrl(), model.bean.getData().getParameter());
                            DdSdkReportModel.reportQuality(model.bean.getData().getIsoUrl(), "20", model.bean.getData().getIsoPercent(), ac);
                            callback.show();
                        });
                    }
                    //如果播放视频不在播放中
                    ac.runOnUiThread(() -> {
                        if (!videoView.isPlaying()) {
                            videoView.play();
                        }
                    });
                } else {
                    //如果播放视频在播放中
                    ac.runOnUiThread(() -> {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        }
                    });
                }
            }
        }, 200, 200);
        // Called last, so the host receives the view only after its data, listeners and timer are
        // in place.
        callback.getFlowView(view);
    }


    /**
     * This class calls only show(), getFlowView() and error().
     */
    public interface FlowVideoCallback {
        void show();

        void getFlowView(View v);

        void finishCountdown();

        void error(String msg);

        void skip();
    }
}
