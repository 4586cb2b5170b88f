/*
 * Loading dialog that setCancelable(false) keeps open against back presses and outside taps;
 * showWithMessage sets the text, then shows it.
 */
package com.lordavo.robot.core.view;

import android.content.Context;

/**
 * 功能：加载中 dialog（不可取消，显示一条消息）
 */

public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void showWithMessage(String message) {
        setMessage(message);
        show();
    }

    public boolean isProgressShowing() {
        return isShowing();
    }
}
