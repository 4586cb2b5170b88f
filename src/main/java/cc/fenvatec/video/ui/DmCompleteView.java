/*
 * Overlay for the doikki video player that appears when playback completes and hides in every
 * other play state. Its replay button forwards to a CompleteListener supplied by
 * setCompleteListener. Its exit-fullscreen button forces portrait and leaves fullscreen. The
 * player hands it a ControlWrapper through attach, and the button and state callbacks read
 * fullscreen and cutout data from it, so attach must come before any of them. It also shifts the
 * exit button's margin to clear a display cutout in landscape.
 */
package cc.fenvatec.video.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.fenvatec.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 播放完成显示的View
 */
public class DmCompleteView extends FrameLayout implements IControlComponent {

    /**
     * Set only by attach, and null until then.
     */
    private ControlWrapper controlWrapper;
    private CompleteListener completeListener;

    public interface CompleteListener {
        void completeClick();
    }
    private ImageView stopFullscreenView;

    public DmCompleteView(@NonNull Context context) {
        this(context, null);
    }

    public DmCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DmCompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden, and onPlayStateChanged shows it at completion.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_complete_view, this, true);
        findViewById(R.id.iv_replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a replay tap does nothing.
                if (completeListener != null){
                    completeListener.completeClick();
                }
            }
        });

        stopFullscreenView = findViewById(R.id.stop_fullscreen);
        stopFullscreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper.isFullScreen()) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    // Without a live Activity the orientation cannot be changed, so fullscreen is
                    // left as it is.
                    if (activity == null || activity.isFinishing()) return;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controlWrapper.stopFullScreen();
                }
            }
        });

        //防止点击时透传到下面一层
        setClickable(true);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // 5: 播放完成
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            // 只在全屏播放时显示
            stopFullscreenView.setVisibility(controlWrapper.isFullScreen() ? VISIBLE : GONE);
            // bringToFront keeps the overlay above sibling views in the same container so it
            // receives the taps.
            bringToFront();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // 11: 全屏, 10: 普通
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            // Player states other than these two leave the button's visibility unchanged.
            stopFullscreenView.setVisibility(VISIBLE);
        } else if (playerState == VideoView.PLAYER_NORMAL) {
            stopFullscreenView.setVisibility(GONE);
        }
        //适配刘海屏，调整边距
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Only cutout devices are adjusted. Example: with a cutout height of 80 px, landscape sets
        // a left margin of 80 so the button clears the cutout, while portrait and reverse
        // landscape reset it to 0. Any other orientation leaves the margins unchanged.
        if (activity != null && controlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = controlWrapper.getCutoutHeight();
            LayoutParams lp = (LayoutParams) stopFullscreenView.getLayoutParams();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                lp.setMargins(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                lp.setMargins(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                lp.setMargins(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    public void setCompleteListener(CompleteListener completeListener){
        this.completeListener = completeListener;
    }
}
