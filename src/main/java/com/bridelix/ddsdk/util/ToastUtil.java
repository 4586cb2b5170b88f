/*
 * Shows a short toast using the application from DdSdkHelper, so no Activity is needed.
 */
package com.bridelix.ddsdk.util;

import android.widget.Toast;

import com.bridelix.ddsdk.base.DdSdkHelper;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(DdSdkHelper.app, msg, Toast.LENGTH_SHORT).show();
    }
}
