/*
 * Supplies a one-row vlayout header that shows the title string passed at construction in
 * item_video_info_title's tv_title, placed by the caller's layout helper.
 */
package cc.fenvatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import cc.fenvatec.R;

/**
 * 直播详情页头：直播间标题
 */
public class LiveVideoInforStickyTitleAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * Fixed at construction, so a rebind shows the same text again.
     */
    private final String title;

    public LiveVideoInforStickyTitleAdapter(Context context, LayoutHelper layoutHelper, String title) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.title = title;
    }

    /** Binds the header again once the modules below it are in. */
    public void updateLogging() {
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_info_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // TextView.setText treats null as empty text, so a null title shows a blank header.
        holder.setText(R.id.tv_title, title);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, even when the title is null or empty.
        return 1;
    }
}
