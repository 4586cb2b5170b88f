/*
 * Password prompt whose expected value and message come from notice 12. On confirm the trimmed
 * input is compared with that value. A match dismisses the dialog and launches a fixed launcher
 * activity in another package, opening LibDialog instead if the launch throws; a mismatch only
 * shows a toast.
 */
package cc.fenvatec.ui.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cc.fenvatec.R;
import cc.fenvatec.app.App;
import cc.fenvatec.app.BaseApplication;
import cc.fenvatec.bean.response.NoticeBean;

/**
 * 密码校验，通过后启动外部应用
 */
public class PasswordDialog extends BaseDialog {


    public PasswordDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        NoticeBean notice = App.getNotice(12);
        TextView messageView = dialog.findViewById(R.id.tv_update_msg);
        TextView confirmView = dialog.findViewById(R.id.tv_update);
        TextView cancelView = dialog.findViewById(R.id.tv_diss);
        EditText passwordInput = dialog.findViewById(R.id.ed_pwd);
        // Without notice 12 the password field keeps its initial value and the message keeps the
        // layout text; a notice with a null remark sets the password to null, so every input is
        // rejected.
        if (notice != null) {
            password = notice.remark;
            messageView.setText(notice.name);
        }
        cancelView.setOnClickListener(v -> dialog.dismiss());
        confirmView.setOnClickListener(v -> {
            // The input is trimmed but the stored password is not, so " abc " matches "abc", while
            // a stored value with spaces at its ends never matches.
            String pas = passwordInput.getText().toString().trim();
            if (pas.equals(password)) {
                dialog.dismiss();
                // Any exception from startActivity, such as ActivityNotFoundException when the
                // package is absent, opens LibDialog instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName componentName = new ComponentName("com.example.newapp_1", "com.example.newapp.activity.FuliAc");
                    intent.setComponent(componentName);
                    context.startActivity(intent);

                } catch (Exception e) {
                    LibDialog libDialog = new LibDialog(context);
                    libDialog.show();
                }
            } else {
                BaseApplication.showToast("密码错误");
            }
        });
    }

    String password = "#########";

    @Override
    protected int getLayoutId() {
        return R.layout.pwd_dialog;
    }


}
