/*
 * Shows a feedback dialog with a text field and posts the entered text to the ad's feedback URL.
 * init stores the URL in the fragment arguments, and onCreateDialog builds the dialog. The submit
 * button sends the text as the Content parameter and then shows a toast for success or failure.
 */
package com.bridelix.ddsdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridelix.ddsdk.util.ToastUtil;

/**
 * 广告反馈：填写内容后提交到广告的反馈链接
 */
public class DdSdkReportDialog extends DialogFragment {

    public static DdSdkReportDialog init(String feedbackUrl) {
        Bundle args = new Bundle();
        args.putString("feedbackUrl", feedbackUrl);
        DdSdkReportDialog dialog = new DdSdkReportDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText et = new EditText(getActivity());
        et.setHint("请输入反馈内容");
        return new AlertDialog.Builder(getActivity())
                .setTitle("反馈")
                .setView(et)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (d, which) -> submit(et.getText().toString()))
                .create();
    }

    private void submit(String content) {
        // The URL is read from the arguments at submit time, and the text is sent as entered, even
        // when it is empty.
        OkGo.<String>post(getArguments().getString("feedbackUrl"))
                .params("Content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // ToastUtil uses the application context, so the message can still appear
                        // after the dialog has been dismissed.
                        ToastUtil.show("感谢反馈");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.show("反馈失败");
                    }
                });
    }
}
