package com.lordavo.robot.core.net;

import com.lordavo.robot.core.net.callback.ErrorListener;
import com.lordavo.robot.core.net.callback.FailureListener;
import com.lordavo.robot.core.net.callback.RequestListener;
import com.lordavo.robot.core.net.callback.ResponseCallback;
import com.lordavo.robot.core.net.callback.SuccessListener;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;

import java.io.File;
import java.util.HashMap;

/**
 * 描述：http请求实现类
 */

public class HttpRequest {

    private final HashMap<String, Object> params;
    private final String url;
    private final RequestListener startListener;
    private final SuccessListener successListener;
    private final FailureListener failureListener;
    private final ErrorListener errorListener;
    private final RequestBody body;
    private final File file;

    public HttpRequest(HashMap<String, Object> params, String url,
                RequestListener startListener,
                SuccessListener successListener,
                FailureListener failureListener,
                ErrorListener errorListener,
                RequestBody body, File file,
                String extra1,
                String extra2, String extra3) {
        this.params = params;
        this.url = url;
        this.startListener = startListener;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.errorListener = errorListener;
        this.body = body;
        this.file = file;

    }

    /**
     * builder建造者模式
     */
    public static HttpRequestBuilder newBuilder() {
        return new HttpRequestBuilder();
    }

    /**
     * 创建message callback
     */
    private Callback<String> createCall() {
        return new ResponseCallback(startListener, successListener, failureListener,errorListener);
    }

    /**
     * 请求方式
     *
     * @param method 请求方式
     */
    private void execute(HttpMethod method) {

        // On first use this reads API_HOST and INTERCEPT from Config, so both must be set and
        // Config ready, or class initialization fails.
        RestService service = ApiClient.getService();

        RequestListener startListener = this.startListener;

        // The start callback runs before the call is created, even when no call is made.
        if (startListener != null) {
            startListener.onRequestStart();
        }

        Call<String> call = null;

        switch (method) {

            case GET:
                call = service.get(url, params);
                break;
            case POST:
                call = service.post(url, params);
                break;
            case PUT:
                call = service.put(url, params);
                break;
            case DELETE:
                call = service.delete(url, params);
                break;
            case POST_RAW:
                call = service.postRaw(url, body);
                break;

            case UPLOAD:
                // Sends the file as one part named "file" under its own name; file.getName()
                // throws if no file was set.
                RequestBody mFileBody = RequestBody.create(MultipartBody.FORM, file);
                MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", file.getName(), mFileBody);
                call = service.upload(url, fileBody);
                break;
        }

        // call stays null for methods without a case, and then only the start and end callbacks
        // fire.
        if (call != null) {
            call.enqueue(createCall());
        }

        // With a call, ResponseCallback runs onRequestEnd when the response or the failure arrives.
        RequestListener endListener = this.startListener;

        if (call == null && endListener != null) {
            endListener.onRequestEnd();
        }

    }

    /**
     * 方式
     */
    public final void get() {
        execute(HttpMethod.GET);
    }

    public final void post() {
        execute(HttpMethod.POST);
    }

    public final void delete() {
        execute(HttpMethod.DELETE);
    }
}
