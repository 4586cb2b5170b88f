/*
 * Shows episode cells highlighted by each item's isSelect flag. The static bindEpisode is shared
 * with the detail page's strip, which passes its own selected state.
 */
package cc.fenvatec.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import cc.fenvatec.R;
import cc.fenvatec.bean.response.vipVideoUrlList;

/**
 * 选集格子：集名，选中的高亮；补位的空格子不显示也不能点
 */
public class PopHorizontalListViewAdapter extends BaseQuickAdapter<vipVideoUrlList, BaseViewHolder> {

    public PopHorizontalListViewAdapter(List<vipVideoUrlList> data) {
        super(R.layout.item_episode, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, vipVideoUrlList item) {
        bindEpisode((TextView) helper.itemView, item, item.isSelect);
    }

    static void bindEpisode(TextView view, vipVideoUrlList item, boolean selected) {
        // A placeholder becomes INVISIBLE rather than GONE, so the cell still takes up its space
        // in the layout.
        view.setText(item.placeholder ? "" : item.vTitle);
        view.setVisibility(item.placeholder ? View.INVISIBLE : View.VISIBLE);
        // Colour and background are set in both branches, so a recycled cell never keeps the
        // previous item's highlight.
        view.setTextColor(selected ? Color.WHITE : view.getResources().getColor(R.color.text_dark));
        view.setBackgroundResource(selected ? R.color.colorPrimary : R.drawable.bg_poster);
    }
}
