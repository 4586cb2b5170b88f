/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), not served here: what TTAdSdk.getAdManager
 * gives: it makes the ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
