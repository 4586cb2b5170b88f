/*
 * Supplies a grid module for a vlayout page, with cells arranged by the caller's layout helper.
 * Each cell is an item_video view filled by NewVideoAdapterNew.bindVideo, and its image height is
 * fixed once per view holder by style. Taps go to the optional GridCallback along with the cell's
 * item.
 */
package cc.fenvatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.base.HomeFragment;
import cc.fenvatec.bean.response.VideoInfo;

/**
 * 网格模块：count 个格子；style 0 为视频（竖海报），1 为直播间（横图）
 */
public class GridLayoutAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    public interface GridCallback {
        void clickGrid(VideoInfo bean);
    }

    private final Context context;
    private final LayoutHelper layoutHelper;
    private final List<VideoInfo> list;
    /**
     * Number of cells shown, independent of list.size(). The list must hold at least this many
     * items, or binding throws IndexOutOfBoundsException.
     */
    private final int count;
    private final int style;
    private GridCallback gridCallback;

    public GridLayoutAdapter(Context context, LayoutHelper layoutHelper, List<VideoInfo> list, int count, int style) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.list = list;
        this.count = count;
        this.style = style;
    }

    public void setGridCallback(GridCallback gridCallback) {
        this.gridCallback = gridCallback;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
        // Set at creation because every holder of this adapter shares one style: 0 gives 140 and
        // any other value gives 90, converted by HomeFragment.dpToPx.
        holder.getView(R.id.iv_pic).getLayoutParams().height = HomeFragment.dpToPx(context, style == 0 ? 140 : 90);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        VideoInfo info = list.get(position);
        NewVideoAdapterNew.bindVideo(holder, info);
        // The listener captures this bind's item, so a recycled view reports the item it was last
        // bound to.
        holder.itemView.setOnClickListener(v -> {
            if (gridCallback != null) {
                gridCallback.clickGrid(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
