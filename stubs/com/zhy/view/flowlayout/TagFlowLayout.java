package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for hongyang's TagFlowLayout (com.zhy.view.flowlayout, not served): a FlowLayout filled
 * from a TagAdapter that reports a tapped tag with its position.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null && this.adapter.layout == this) {
            this.adapter.layout = null;
        }
        this.adapter = adapter;
        adapter.layout = this;
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    void rebuild() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(tagView(adapter, i));
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, final int position) {
        View view = adapter.getView(this, position, adapter.getItem(position));
        // Taps here only report the position; the library also toggles the tag's checked state,
        // with no selection limit by default.
        view.setOnClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(v, position, this);
            }
        });
        return view;
    }
}
