/*
 * Shows each VideoInfo as one item_video_hori cell for a horizontal strip.
 * NewVideoAdapterNew.bindVideo fills it, so this layout also needs iv_pic, tv_name and tv_remake,
 * and live items show room and host names.
 */
package cc.fenvatec.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.bean.response.VideoInfo;

/**
 * “我的”页横向历史条：海报、片名、备注
 */
public class HistoryItemHorizontalListViewAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public HistoryItemHorizontalListViewAdapter(List<VideoInfo> data) {
        super(R.layout.item_video_hori, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        NewVideoAdapterNew.bindVideo(helper, item);
    }
}
