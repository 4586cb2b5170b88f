/*
 * Shows each VideoInfo as one item_video_row row. Binding goes through
 * NewVideoAdapterNew.bindVideo, so that row layout must carry the iv_pic, tv_name and tv_remake
 * views the method fills.
 */
package cc.fenvatec.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.bean.response.VideoInfo;

/**
 * 推荐列表的一行：海报、片名、备注
 */
public class AllVideoInfoAdapterNew extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public AllVideoInfoAdapterNew(List<VideoInfo> data) {
        super(R.layout.item_video_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        NewVideoAdapterNew.bindVideo(helper, item);
    }
}
