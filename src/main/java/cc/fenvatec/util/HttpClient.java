package cc.fenvatec.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET of an absolute address (not the API host). The body text goes to the callback on OkHttp's
 * thread; a failed call is logged and hands on an empty body, which its callers end as an error.
 */
public class HttpClient {

    private static final HttpClient instance = new HttpClient();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    public void request(String url, ResultCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("HttpClient", url, e);
                callback.onResult("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResult(response.body().string());
            }
        });
    }
}
