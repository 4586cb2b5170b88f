/*
 * Supplies a one-row vlayout module that holds a nested horizontal RecyclerView of item_video_hori
 * cells. Each bind of the outer row creates a new LinearLayoutManager and an anonymous
 * BaseQuickAdapter over the same list. The inner adapter's item clicks are forwarded to the
 * optional HorizontalCallback.
 */
package cc.fenvatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.bean.response.VideoInfo;

/**
 * 横向模块：一行可横向滑动的海报
 */
public class HorizontalAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    public interface HorizontalCallback {
        void clickHorizontalItem(VideoInfo bean);
    }

    private final Context context;
    private final LayoutHelper layoutHelper;
    private final List<VideoInfo> list;
    /**
     * May be null. Each tap reads it at that moment, so setting it after binding still takes
     * effect.
     */
    private HorizontalCallback callback;

    public HorizontalAdapter(Context context, LayoutHelper layoutHelper, List<VideoInfo> list) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.list = list;
    }

    public void setHorizontalListCallback(HorizontalCallback callback) {
        this.callback = callback;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_horizontal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        RecyclerView row = holder.getView(R.id.rv_horizontal);
        // The inner list scrolls sideways; a new manager and a new adapter are set each time the
        // outer row is bound.
        row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter<VideoInfo, BaseViewHolder> items = new BaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.item_video_hori, list) {
            @Override
            protected void convert(BaseViewHolder helper, VideoInfo item) {
                NewVideoAdapterNew.bindVideo(helper, item);
            }
        };
        items.setOnItemClickListener((adapter, view, i) -> {
            if (callback != null) {
                // i is the inner adapter position, which indexes the same list the cells were
                // built from.
                callback.clickHorizontalItem(list.get(i));
            }
        });
        row.setAdapter(items);
    }

    @Override
    public int getItemCount() {
        // One row carries the whole list, so any non-empty list counts as 1 and an empty one hides
        // the module.
        return list.isEmpty() ? 0 : 1;
    }
}
