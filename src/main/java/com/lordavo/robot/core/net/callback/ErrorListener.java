package com.lordavo.robot.core.net.callback;

/**
 * 描述：http请求 错误监听 //code错误码
 */

public interface ErrorListener {

    /**
     * Called when a response arrives but is not successful.
     */
    void onError(int code, String message);
}
