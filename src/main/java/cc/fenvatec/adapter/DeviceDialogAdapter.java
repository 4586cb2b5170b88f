/*
 * Lists LelinkServiceInfo devices as item_name rows, each showing the device's getName() text in
 * tv_name; no click handling is set here.
 */
package cc.fenvatec.adapter;

import cc.fenvatec.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * 投屏设备列表：设备名
 */
public class DeviceDialogAdapter extends BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder> {

    public DeviceDialogAdapter(List<LelinkServiceInfo> data) {
        super(R.layout.item_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LelinkServiceInfo item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
