package com.lordavo.robot.core.util.common;

import android.content.Context;

import com.lordavo.robot.core.view.ProgressDialog;

/**
 * 功能：加载动画dialog 工具类
 */

public class LoadingDialog {
    private static ProgressDialog dialog = null;

    public static void dismiss(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }
    public static void show(Context context){
        showMessage(context,"加载中...");
    }

    public static void showMessage(Context context,String message){
        // Dismisses the held dialog before replacing it, so dismiss() closes every one shown.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.showWithMessage(message);
    }
}
