/*
 * Binds VideoInfo items to item_video cells. The static bindVideo is also called by the other
 * poster adapters in this package, so all those cells fill the same three views the same way.
 */
package cc.fenvatec.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.bean.response.VideoInfo;

/**
 * 海报格子：海报、片名（直播间为房间名）、备注（直播间为主播）
 */
public class NewVideoAdapterNew extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public NewVideoAdapterNew(List<VideoInfo> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        bindVideo(helper, item);
    }

    /** Fills item_video / item_video_row views (iv_pic, tv_name, tv_remake) from one item. */
    static void bindVideo(BaseViewHolder helper, VideoInfo item) {
        // Only getIsLive() equal to 1 counts as live; any other value takes the video branch.
        boolean live = item.getIsLive() == 1;
        helper.setText(R.id.tv_name, live ? item.name : item.getVName());
        helper.setText(R.id.tv_remake, live ? item.getVName() : item.getvRemake());
        // Glide is tied to the item view, and bg_poster shows until the poster has loaded.
        Glide.with(helper.itemView).load(item.getVPic()).placeholder(R.drawable.bg_poster).into((android.widget.ImageView) helper.getView(R.id.iv_pic));
    }
}
