package com.lordavo.robot.core.net.callback;

/**
 * 描述：http请求 的前/后监听
 */

public interface RequestListener {

    void onRequestStart();

    /**
     * Runs once: when the response or the failure arrives, or right after the start when no call is made.
     */
    void onRequestEnd();
}
