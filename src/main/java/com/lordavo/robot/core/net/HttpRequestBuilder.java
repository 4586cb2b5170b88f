/*
 * Collects the url, params and listeners for an HttpRequest through chained setters. Each setter
 * overwrites the previous value and returns the same builder. Outside this package, instances come
 * from HttpRequest.newBuilder(), because the constructor is package-private.
 */
package com.lordavo.robot.core.net;

import com.lordavo.robot.core.net.callback.ErrorListener;
import com.lordavo.robot.core.net.callback.FailureListener;
import com.lordavo.robot.core.net.callback.RequestListener;
import com.lordavo.robot.core.net.callback.SuccessListener;

import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：http请求的builder
 */

public class HttpRequestBuilder {

    /**
     * Stays null until setParams() receives a map, and build() then passes it on as it is.
     */
    private HashMap<String, Object> params;
    private String url;
    private RequestListener requestListener;
    private SuccessListener successListener;
    private FailureListener failureListener;
    private ErrorListener errorListener;
    private RequestBody body;
    private File file;
    private String extra1, extra2, extra3;

    HttpRequestBuilder() {

    }

    /**
     * requestListener, body, file and the extras have no setter here, so they reach HttpRequest as
     * null.
     */
    public final HttpRequest build() {
        // A builder can be reused: each build() makes a new HttpRequest from the current fields,
        // so later setter calls affect only later builds.
        return new HttpRequest(params, url, requestListener, successListener, failureListener, errorListener, body, file, extra1, extra2, extra3);
    }

    public final HttpRequestBuilder setErrorListener(ErrorListener errorListener) {

        // Null is allowed; the callback then stays silent on non-2xx responses.
        this.errorListener = errorListener;
        return this;
    }

    public final HttpRequestBuilder setFailureListener(FailureListener failureListener) {
        this.failureListener = failureListener;
        return this;
    }

    /**
     * Takes any Map; it is copied, so changes made after setParams() don't reach the request.
     */
    public final HttpRequestBuilder setParams(Map<String, Object> params) {
        this.params = params == null ? null : new HashMap<>(params);
        return this;
    }

    public final HttpRequestBuilder setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
        return this;
    }

    public final HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }


}
