/*
 * Stores an apk file name and its feedback URL in the SDK preferences, replacing any earlier pair;
 * SPUtil.init must have run first.
 */
package com.bridelix.ddsdk.util;

/**
 * 记住自有 apk 的下载（文件名与其反馈链接）
 */
public class OwnApkUtil {

    public static void init(String apkFileName, String feedbackUrl) {
        SPUtil.sp.edit().putString("ownApk", apkFileName).putString("ownApkFeedbackUrl", feedbackUrl).apply();
    }
}
