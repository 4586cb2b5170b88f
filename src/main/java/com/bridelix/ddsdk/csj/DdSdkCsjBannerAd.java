/*
 * Reuses the show method of DdSdkCsjFlowAd, with its callbacks and reporting, and overrides only
 * the load step to request a banner template ad.
 */
package com.bridelix.ddsdk.csj;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 穿山甲 Banner 模板广告（信息流类型 9），展示与上报同 DdSdkCsjFlowAd
 */
public class DdSdkCsjBannerAd extends DdSdkCsjFlowAd {

    @Override
    protected void load(TTAdNative adNative, AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        adNative.loadBannerExpressAd(adSlot, listener);
    }
}
