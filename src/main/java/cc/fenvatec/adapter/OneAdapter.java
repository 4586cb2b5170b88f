/*
 * Shows plain strings in item_name rows. BaseQuickAdapter treats the null initial data as an empty
 * list, so the list starts empty until data is set.
 */
package cc.fenvatec.adapter;

import cc.fenvatec.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 文字列表
 */
public class OneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OneAdapter() {
        super(R.layout.item_name, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
