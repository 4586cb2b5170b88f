/*
 * Mixes two row kinds in one list, chosen per item by whether getFlowView() is null. The view-type
 * choice, the inflated layout and the bind branch must therefore all use the same test.
 */
package cc.fenvatec.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.bean.response.VideoInfo;

/**
 * 搜索页推荐列表：视频行，夹着信息流广告行（条目的 flowView）
 */
public class SearchTagAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    /**
     * Any item with a flow view becomes an AD row, whatever its other fields hold.
     */
    private static final int VIDEO = 0, AD = 1;

    public SearchTagAdapter(List<VideoInfo> data) {
        super(R.layout.item_video_row, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getFlowView() != null ? AD : VIDEO;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == AD ? R.layout.item_ad : R.layout.item_video_row;
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        if (item.getFlowView() != null) {
            // The ad view is moved into this row, leaving any row that held it before without it.
            VideoInforGsAdapter.show((ViewGroup) helper.itemView, item.getFlowView());
        } else {
            NewVideoAdapterNew.bindVideo(helper, item);
        }
    }
}
