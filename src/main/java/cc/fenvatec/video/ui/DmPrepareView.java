/*
 * A cover layer for DKPlayer with a loading spinner and a status line. It serves both the player's
 * own states and the resolving of a page address into a playable one. The caller drives the
 * resolving part: showParseLoading while it runs, then setParseStatus or hideParseLoading, and
 * resetParseView before starting again. parseStatus is the only state kept. Taps on the text reach
 * the ParseErrorListener only while it is PARSE_FAILURE, and only after initParseView has
 * installed the handler. Player states show or hide the whole cover independently of that status.
 */
package cc.fenvatec.video.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.fenvatec.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The cover before playback (thumbnail and loading) plus the state of resolving a page address:
 * resolving, resolved, or failed (tap to retry).
 */
public class DmPrepareView extends FrameLayout implements IControlComponent {

    /**
     * Values stored in parseStatus; 0 means no result, as set by resetParseView.
     */
    public static final int PARSE_SUCCESS = 1;
    public static final int PARSE_FAILURE = 2;

    public interface ParseErrorListener {
        void parseErroClick();
    }

    private final ProgressBar loading;
    private final TextView parseText;
    private ParseErrorListener parseErrorListener;
    /**
     * Holds 0, PARSE_SUCCESS or PARSE_FAILURE; only PARSE_FAILURE changes what setParseStatus
     * shows or lets a tap through.
     */
    private int parseStatus;

    public DmPrepareView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.dm_layout_prepare_view, this, true);
        loading = findViewById(R.id.loading);
        parseText = findViewById(R.id.tv_parse);
    }

    public void setParseErroOnClickListener(ParseErrorListener listener) {
        parseErrorListener = listener;
    }

    /** A tap on the failure text resolves again. */
    public void initParseView() {
        // Until this runs the text has no click handler, so a failure message cannot be tapped.
        parseText.setOnClickListener(v -> {
            // A tap during "正在解析..." or after success is ignored.
            if (parseStatus == PARSE_FAILURE && parseErrorListener != null) {
                parseErrorListener.parseErroClick();
            }
        });
    }

    public void showParseLoading() {
        // The whole cover is made visible first, since a player state may have set it to GONE.
        setVisibility(VISIBLE);
        loading.setVisibility(VISIBLE);
        parseText.setText("正在解析...");
        parseText.setVisibility(VISIBLE);
    }

    public void hideParseLoading() {
        // Leaves the cover's own visibility unchanged; only the spinner and the text go.
        loading.setVisibility(GONE);
        parseText.setVisibility(GONE);
    }

    public void setParseStatus(int status) {
        parseStatus = status;
        // PARSE_SUCCESS only records the status; the caller hides the loading views separately.
        if (status == PARSE_FAILURE) {
            setVisibility(VISIBLE);
            // Raised above the other components so the retry text is on top and can be tapped.
            bringToFront();
            loading.setVisibility(GONE);
            parseText.setText("解析失败,点击重试");
            parseText.setVisibility(VISIBLE);
        }
    }

    /** A line of text over the cover (e.g. that the video plays on the TV). */
    public void setParseText(String text) {
        setVisibility(VISIBLE);
        // The spinner is hidden so the text stands alone, as with the failure message.
        loading.setVisibility(GONE);
        parseText.setText(text);
        parseText.setVisibility(VISIBLE);
    }

    public void resetParseView() {
        // Back to 0, so a stale failure no longer lets taps retry.
        parseStatus = 0;
        hideParseLoading();
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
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
        // IDLE and START_ABORT raise the cover without touching the spinner, and PREPARING shows
        // the spinner. Every other state, such as playing or paused, hides both the cover and the
        // spinner.
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_START_ABORT:
                setVisibility(VISIBLE);
                bringToFront();
                break;
            case VideoView.STATE_PREPARING:
                setVisibility(VISIBLE);
                loading.setVisibility(VISIBLE);
                break;
            default:
                setVisibility(GONE);
                loading.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
