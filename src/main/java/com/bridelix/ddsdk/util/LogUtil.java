/*
 * Writes debug messages under the DdSdkLog tag and checks the flag on every call, so logging can
 * be switched on or off at runtime.
 */
package com.bridelix.ddsdk.util;

import android.util.Log;

import com.bridelix.ddsdk.base.DdSdkHelper;

/**
 * SDK 日志，仅在 DDSDK.setShowLog(true) 时输出
 */
public class LogUtil {

    public static void log(String msg) {
        if (DdSdkHelper.isShowLog) {
            Log.d("DdSdkLog", msg);
        }
    }
}
