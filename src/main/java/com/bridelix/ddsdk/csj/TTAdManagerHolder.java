/*
 * Initializes the openadsdk library with the app id and exposes its shared ad manager, which the
 * 穿山甲 ad classes use to create loaders.
 */
package com.bridelix.ddsdk.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bridelix.ddsdk.base.DdSdkHelper;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * 穿山甲 SDK 的初始化与 TTAdManager
 */
public class TTAdManagerHolder {

    public static void init(Context context, String appId) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build(), () -> {
            LogUtil.log("穿山甲初始化成功");
            // The flag is set only in the success callback, so it stays false until the library
            // reports it is ready.
            DdSdkHelper.isInitThirdPartySDKOk = true;
        });
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
