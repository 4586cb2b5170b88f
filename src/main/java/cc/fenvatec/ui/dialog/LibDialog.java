/*
 * Dialog whose confirm button opens the remark of notice 34 with an ACTION_VIEW intent and whose
 * cancel button dismisses it. PasswordDialog also shows it when its own launch fails.
 */
package cc.fenvatec.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cc.fenvatec.R;
import cc.fenvatec.app.App;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.bean.response.NoticeBean;

/**
 * 打开公告中配置的链接
 */
public class LibDialog extends BaseDialog {


    public LibDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Notice 34 is read once, when the dialog is built. Its remark is opened as a URI on
        // confirm; without it, confirm only toasts.
        NoticeBean notice = App.getNotice(34);
        TextView confirmView = dialog.findViewById(R.id.tv_update);
        TextView cancelView = dialog.findViewById(R.id.tv_diss);
        cancelView.setOnClickListener(v -> dialog.dismiss());
        // Confirm leaves the dialog open whether it toasts or starts a viewer; Uri.parse accepts
        // any string, so the remark is not checked here.
        confirmView.setOnClickListener(v -> {
            if (notice == null || notice.remark == null) {
                BaseApplication.showToast("下载地址为null 请联系管理员！");
                return;
            }
            Uri uri = Uri.parse(notice.remark);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_dialog;
    }


}
