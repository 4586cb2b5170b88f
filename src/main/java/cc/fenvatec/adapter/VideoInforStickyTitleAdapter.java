/*
 * Supplies the one-row vlayout header of the detail page, reading name and remark on every bind
 * from the VideoInfo given at construction.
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
import cc.fenvatec.bean.response.VideoInfo;

/**
 * 详情页头：片名和备注
 */
public class VideoInforStickyTitleAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * Only the reference is kept, so changes to the object appear after the next rebind.
     */
    private final VideoInfo videoInfo;

    public VideoInforStickyTitleAdapter(Context context, LayoutHelper layoutHelper, VideoInfo videoInfo) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.videoInfo = videoInfo;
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
        // TextView shows a null value from these getters as empty text.
        holder.setText(R.id.tv_title, videoInfo.getVName());
        holder.setText(R.id.tv_remake, videoInfo.getvRemake());
    }

    @Override
    public int getItemCount() {
        // Always one row; videoInfo is dereferenced without a check, so it must be non-null before
        // binding.
        return 1;
    }
}
