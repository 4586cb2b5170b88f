/*
 * Receives the raw response text unparsed, which may be null.
 */
package com.lordavo.robot.core.net.callback;

/**
 * 描述：http请求 成功监听
 */

public interface SuccessListener {

    void onSuccess(String response);
}
