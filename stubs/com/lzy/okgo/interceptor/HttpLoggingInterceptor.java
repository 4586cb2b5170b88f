package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for OkGo's HttpLoggingInterceptor (com.lzy.okgo, not served): logs requests and answers
 * through OkHttp's logging interceptor to a java.util.logging Logger named by the tag.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level { BODY }

    private final Logger logger;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;
    private final okhttp3.logging.HttpLoggingInterceptor delegate;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
        delegate = new okhttp3.logging.HttpLoggingInterceptor(message -> logger.log(colorLevel, message));
    }

    public void setPrintLevel(Level level) {
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
