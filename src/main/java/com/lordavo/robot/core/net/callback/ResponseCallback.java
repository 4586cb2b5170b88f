/*
 * Routes a Retrofit result to the request's listeners. 2xx bodies go to SuccessListener, other
 * HTTP statuses to ErrorListener, and transport failures to FailureListener. Any listener may be
 * null, and onRequestEnd runs last whatever the outcome.
 */
package com.lordavo.robot.core.net.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：Response请求结果的 回调监听，该结果有可能是成功或失败
 */

public class ResponseCallback implements Callback<String> {

    private final RequestListener requestListener;
    private final SuccessListener successListener;
    private final FailureListener failureListener;
    private final ErrorListener errorListener;

    public ResponseCallback(RequestListener requestListener, SuccessListener successListener, FailureListener failureListener, ErrorListener errorListener) {
        this.requestListener = requestListener;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.errorListener = errorListener;
    }

    // 请求失败
    @Override
    public void onFailure(Call<String> call, Throwable t) {

        if (failureListener != null) {

            // The stack trace is printed only when a failure listener is set.
            t.printStackTrace();
            failureListener.onFailure();
        }

        if (requestListener != null) {
            requestListener.onRequestEnd();
        }
    }

    // 收到响应
    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // isSuccessful means a status from 200 to 299; a 204 or 205 reaches onSuccess with a null
        // body.
        if (response.isSuccessful()) {

            if (call.isExecuted()) {
                if (successListener != null) {
                    successListener.onSuccess(response.body());

                }
            }

        } else {

            if (errorListener != null) {

                // A 404, for example, passes 404 and the status line's reason phrase, which can be
                // empty over HTTP/2.
                errorListener.onError(response.code(), response.message());
            }
        }

        if (requestListener != null) {
            requestListener.onRequestEnd();
        }
    }
}
