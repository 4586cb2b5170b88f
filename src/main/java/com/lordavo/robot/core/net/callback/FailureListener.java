/*
 * Receives no cause; ResponseCallback prints the stack trace before calling it.
 */
package com.lordavo.robot.core.net.callback;

/**
 * 描述：http请求 失败监听
 */

public interface FailureListener {

    void onFailure();
}
