/*
 * Holds one HTTP request assembled by HttpRequestBuilder and sends it asynchronously through the
 * shared RestService. get(), post() and delete() fire onRequestStart, map the method to a Retrofit
 * call and enqueue it. A ResponseCallback then routes the result to the success, error or failure
 * listener and ends with onRequestEnd.
 */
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
    private final RequestListener requestListener;
    private final SuccessListener successListener;
    private final FailureListener failureListener;
    private final ErrorListener errorListener;
    private final RequestBody body;
    private final File file;

    /**
     * The three extra strings are accepted here but are not stored.
     */
    public HttpRequest(HashMap<String, Object> params, String url,
                RequestListener requestListener,
                SuccessListener successListener,
                FailureListener failureListener,
                ErrorListener errorListener,
                RequestBody body, File file,
                String extra1,
                String extra2, String extra3) {
        this.params = params;
        this.url = url;
        this.requestListener = requestListener;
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
    private Callback<String> createCallback() {
        // A new callback for each call, carrying this request's listeners.
        return new ResponseCallback(requestListener, successListener, failureListener,errorListener);
    }

    /**
     * 请求方式
     *
     * @param method 请求方式
     */
    private void execute(HttpMethod method) {

        // Fetched before onRequestStart, so if the service cannot be built, for example because
        // the config is not ready, the exception escapes before any listener runs.
        RestService service = ApiClient.getService();

        if (requestListener != null) {
            requestListener.onRequestStart();
        }

        Call<String> call = null;

        switch (method) {

            case GET:
                // params goes into the query string for GET and DELETE, but into a form-encoded
                // body for POST and PUT, as RestService's annotations declare.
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
                // Sends the whole file as one multipart form part named "file" with the file's own
                // name; a null file makes getName() throw NullPointerException.
                RequestBody fileRequestBody = RequestBody.create(MultipartBody.FORM, file);
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
                call = service.upload(url, filePart);
                break;
        }

        if (call != null) {
            // Returns at once; the callback runs later on the main thread through the executor set
            // in ApiClient.
            call.enqueue(createCallback());
        }

        // With a call, ResponseCallback runs onRequestEnd when the response or the failure arrives.
        if (call == null && requestListener != null) {
            requestListener.onRequestEnd();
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
