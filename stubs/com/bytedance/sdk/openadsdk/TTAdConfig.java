/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), not served here: the settings given
 * to TTAdSdk.init. The stand-in serves no ads, so it needs none of them.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private TTAdConfig() {
    }

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
