/*
 * Error overlay for the doikki video player that shows itself when the play state becomes error
 * and hides on idle. Its retry button hides the overlay and calls the OnRetryClickListener set by
 * setOnRetryClickListener. It also shares touch with its parent: it claims a gesture at touch-down
 * and gives it back once the finger moves past the touch slop, so a scrollable parent can still
 * scroll. attach stores nothing, so it keeps no ControlWrapper.
 */
package cc.fenvatec.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.fenvatec.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

public class DmErrorView extends LinearLayout implements IControlComponent {

    public DmErrorView(Context context) {
        this(context, null);
    }

    public DmErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DmErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.dm_dkplayer_layout_error_view, this, true);
        findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding comes first, so the overlay is gone before the retry starts, and with no
                // listener the tap only hides it.
                setVisibility(GONE);
                if (retryListener != null){
                    retryListener.retryClick();
                }
            }
        });
        //防止点击时透传到下面一层
        setClickable(true);
    }
    /**
     * Touch-down position, kept for measuring movement in later ACTION_MOVE events.
     */
    private float downX;
    private float downY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Passing true asks the parent chain not to intercept, so this view sees the rest of
            // the gesture.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                //解决事件冲突
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float deltaX = Math.abs(moveX - downX);

                float moveY = event.getY();
                float deltaY = Math.abs(moveY - downY);

                // Example: with a scaled slop of 24 px, a 30 px horizontal move exceeds it and
                // interception is allowed again, letting a ViewPager-like parent take the swipe. A
                // 10 px move keeps it blocked.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (deltaX > touchSlop || deltaY > touchSlop){
                    //ViewPager之类的上层View可以滑动时，滑动上层View，当距离大于TouchSlop时，通过此方法
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The event is still dispatched normally, so the retry button's click handling is
        // unaffected.
        return super.dispatchTouchEvent(event);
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
        // -1: 出错, 0: 空闲
        if (playState == VideoView.STATE_ERROR) {
            // bringToFront before showing keeps the overlay above its siblings. States other than
            // error and idle leave visibility unchanged.
            bringToFront();
            setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_IDLE) {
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

    }

    private OnRetryClickListener retryListener;

    public interface OnRetryClickListener {
        void retryClick();
    }

    public void setOnRetryClickListener(OnRetryClickListener retryListener) {
        this.retryListener = retryListener;
    }

}
