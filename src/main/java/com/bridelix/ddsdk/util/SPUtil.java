/*
 * Opens the private ddsdk preferences file and keeps it in a package-level field; sp is null until
 * init is called.
 */
package com.bridelix.ddsdk.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储
 */
public class SPUtil {

    static SharedPreferences sp;

    public static void init(Application app) {
        sp = app.getSharedPreferences("ddsdk", Context.MODE_PRIVATE);
    }
}
