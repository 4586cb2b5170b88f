/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), not served here: its constants.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    /** The scene a full-screen video ad is shown in. */
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
