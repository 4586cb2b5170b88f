/*
 * A title bar for DKPlayer that is visible only in full screen and only while the controller is
 * showing. It keeps the VideoView it was built with and asks it on each visibility change whether
 * it is full screen. It also keeps the ControlWrapper from attach and asks it on each player-state
 * change whether the controls are showing. The back arrow forces portrait orientation and then
 * leaves full screen.
 */
package cc.fenvatec.video.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.fenvatec.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Title bar of the full-screen player: the title and a back arrow that leaves full screen. Shown
 * with the controller while in full screen.
 */
public class DmTitleView extends FrameLayout implements IControlComponent {

    private final VideoView videoView;
    private final TextView title;
    /**
     * Null until attach; onPlayerStateChanged treats null as not showing and hides the bar.
     */
    private ControlWrapper controlWrapper;

    public DmTitleView(Context context, VideoView videoView) {
        super(context);
        this.videoView = videoView;
        // Starts hidden; only the two visibility callbacks below can show it.
        setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.dm_layout_title_view, this, true);
        title = findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(v -> {
            // If no Activity is found behind the context, the orientation is left alone and only
            // stopFullScreen runs.
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            videoView.stopFullScreen();
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Outside full screen, the controller's show and hide are ignored, so the bar stays as
        // onPlayerStateChanged left it.
        if (videoView.isFullScreen()) {
            setVisibility(isVisible ? VISIBLE : GONE);
            if (anim != null) {
                startAnimation(anim);
            }
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        boolean full = playerState == VideoView.PLAYER_FULL_SCREEN;
        // Entering full screen shows the bar only if the controls are up at that moment; leaving
        // full screen always hides it.
        setVisibility(full && controlWrapper != null && controlWrapper.isShowing() ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
