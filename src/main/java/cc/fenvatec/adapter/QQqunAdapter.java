/*
 * Shows each QqGroupDialog.QqGroup as one item_name row with the group's name field in tv_name; no
 * click handling is set here.
 */
package cc.fenvatec.adapter;

import cc.fenvatec.R;
import cc.fenvatec.ui.dialog.QqGroupDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * QQ 群列表：群名
 */
public class QQqunAdapter extends BaseQuickAdapter<QqGroupDialog.QqGroup, BaseViewHolder> {

    public QQqunAdapter(List<QqGroupDialog.QqGroup> data) {
        super(R.layout.item_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QqGroupDialog.QqGroup item) {
        helper.setText(R.id.tv_name, item.name);
    }
}
