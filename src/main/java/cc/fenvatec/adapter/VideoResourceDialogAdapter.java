/*
 * Shows each VideoUrl source as an item_video_resource row with its tile as the name. tv_select is
 * shown when the item's isSelected is true and otherwise made INVISIBLE, so every row keeps the
 * same layout.
 */
package cc.fenvatec.adapter;

import cc.fenvatec.R;
import cc.fenvatec.bean.response.VideoUrl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 播放源列表：源名称，当前源打勾
 */
public class VideoResourceDialogAdapter extends BaseQuickAdapter<VideoUrl, BaseViewHolder> {

    public VideoResourceDialogAdapter(List<VideoUrl> data) {
        super(R.layout.item_video_resource, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoUrl item) {
        helper.setText(R.id.tv_name, item.tile);
        helper.setVisible(R.id.tv_select, item.isSelected);
    }
}
