/*
 * Stand-in for QSVideoView of the QSVideoPlayer library (org.song.videoplayer), not served here:
 * a FrameLayout that plays one address with android.media.MediaPlayer on a SurfaceView and tells
 * its PlayListener the status and event numbers below, on the main thread.
 */
package org.song.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.song.videoplayer.media.AndroidMedia;

public class QSVideoView extends android.widget.FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /** Nothing set up, or released. */
    public static final int STATUS_IDLE = 0;
    /** The address is being opened. */
    public static final int STATUS_PREPARING = 1;
    /** Opened, not started (paused while it was opening). */
    public static final int STATUS_PREPARED = 2;
    public static final int STATUS_PLAYING = 3;
    public static final int STATUS_PAUSED = 4;
    /** Played to the end; play() starts it again from where seekTo put it. */
    public static final int STATUS_COMPLETED = 5;
    /** Could not be opened or played; setUp starts over. */
    public static final int STATUS_ERROR = 6;

    /** Playing failed; extra = MediaPlayer's what, extra. */
    public static final int EVENT_ERROR = 16;
    /** The picture began to play (the first start after opening); extra = video width, height. */
    public static final int EVENT_PLAYING = 17;

    private PlayListener listener;
    private MediaPlayer player;
    private SurfaceHolder holder;
    private String url;
    private int status = STATUS_IDLE;
    private boolean playWhenPrepared;
    private boolean started;
    private boolean mute;

    public QSVideoView(Context context) {
        this(context, null);
    }

    public QSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    /** The view always decodes with MediaPlayer, which is what AndroidMedia names. */
    public void setDecodeMedia(Class<AndroidMedia> decodeMedia) {
    }

    /** Takes a new address; play() opens it. */
    public void setUp(String url) {
        release();
        this.url = url;
    }

    public void play() {
        if (url == null) {
            return;
        }
        playWhenPrepared = true;
        if (status == STATUS_IDLE) {
            open();
        } else if (status == STATUS_PREPARED || status == STATUS_PAUSED || status == STATUS_COMPLETED) {
            start();
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (status == STATUS_PLAYING) {
            player.pause();
            setStatus(STATUS_PAUSED);
        }
    }

    /** Frees the player and forgets the address. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        url = null;
        playWhenPrepared = false;
        started = false;
        setStatus(STATUS_IDLE);
    }

    public void seekTo(int ms) {
        if (isOpen()) {
            player.seekTo(ms);
        }
    }

    public boolean isPlaying() {
        return status == STATUS_PLAYING;
    }

    /** In ms; 0 until opened. */
    public int getDuration() {
        return isOpen() ? player.getDuration() : 0;
    }

    /** In ms; 0 until opened. */
    public int getPosition() {
        return isOpen() ? player.getCurrentPosition() : 0;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null && status != STATUS_ERROR) {
            applyVolume();
        }
    }

    private void open() {
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        if (holder != null) {
            player.setDisplay(holder);
        }
        applyVolume();
        setStatus(STATUS_PREPARING);
        player.prepareAsync();
    }

    private void start() {
        player.start();
        setStatus(STATUS_PLAYING);
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onEvent(EVENT_PLAYING, player.getVideoWidth(), player.getVideoHeight());
            }
        }
    }

    private boolean isOpen() {
        return player != null && status >= STATUS_PREPARED && status <= STATUS_COMPLETED;
    }

    private void applyVolume() {
        float volume = mute ? 0f : 1f;
        player.setVolume(volume, volume);
    }

    private void setStatus(int status) {
        if (this.status != status) {
            this.status = status;
            if (listener != null) {
                listener.onStatus(status);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setStatus(STATUS_PREPARED);
        if (playWhenPrepared) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setStatus(STATUS_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setStatus(STATUS_ERROR);
        if (listener != null) {
            listener.onEvent(EVENT_ERROR, what, extra);
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
