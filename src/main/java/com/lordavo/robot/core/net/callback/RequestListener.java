package com.lordavo.robot.core.net.callback;

/**
 * 描述：http请求 的前/后监听
 */

public interface RequestListener {

    void onRequestStart();

    /**
     * On failure this can run twice: after dispatch and again in ResponseCallback.
     */
    void onRequestEnd();
}
