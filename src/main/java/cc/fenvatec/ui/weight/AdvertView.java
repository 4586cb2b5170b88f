/*
 * A vertical text ticker built on ViewFlipper. setData replaces the children with one centred grey
 * TextView per string. The flipper starts on its own and advances every 3000 ms with a 500 ms
 * upward slide. A click reports the index of the visible child to the listener, except while the
 * incoming slide is still running.
 */
package cc.fenvatec.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class AdvertView extends ViewFlipper {
    private boolean animating = false;//当前view是否正在切换

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets a 500 ms slide duration and a 3000 ms pause between flips.
        initAnimation(500, 3000);
    }

    private void initAnimation(long time, int interval) {
        setAutoStart(true);//自动播放
        setFlipInterval(interval);//动画间隔时间

        // The incoming view moves from one parent height below (y 1) to its place (y 0), while the
        // outgoing view moves from 0 to -1, so the text scrolls upward.
        TranslateAnimation inAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f);
        inAnimation.setDuration(time);
        setInAnimation(inAnimation);

        TranslateAnimation outAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, -1f);
        outAnimation.setDuration(time);
        setOutAnimation(outAnimation);

        // Only the incoming animation is tracked, so animating is true from the start to the end
        // of each entering slide.
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换动画进行中时忽略点击
                if (!animating) {
                    // Children are added in list order, so this index equals the item's position
                    // in the list last passed to setData.
                    if (listener != null) listener.onItemClick(indexOfChild(getCurrentView()));//当前view的位置
                }
            }
        });
    }

    public void setData(List<String> detailList) {
        // A null list leaves the current items in place, while an empty list clears them all.
        if (detailList == null) return;
        removeAllViews();

        for (int i = 0; i < detailList.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(detailList.get(i));
            textView.setTextColor(Color.parseColor("#A9A9A9"));
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(params);
            addView(textView);
        }
    }

    /**
     * Passing null stops click reports, because onClick checks for a null listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
