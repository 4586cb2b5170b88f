package com.king.app.updater;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.king.app.updater.callback.UpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for AppUpdater (com.king.app.updater, not served): downloads the file at url over OkHttp
 * into the app's download folder (name = last part of the address), reporting on the main thread.
 */
public class AppUpdater {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Set<String> RUNNING = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String url;
    private UpdateCallback callback;

    public AppUpdater(Context context, String url) {
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public AppUpdater setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The library runs the download in a service with a progress notification and by default opens
     * the installer when it ends; this stub fetches in-process, shows no notification and only
     * hands the saved file to onFinish.
     */
    public void start() {
        boolean running;
        synchronized (RUNNING) {
            running = !RUNNING.add(url);
        }
        report(cb -> cb.onDownloading(running));
        if (running) {
            return;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(dir != null ? dir : context.getCacheDir(), name != null ? name : "download.apk");
        report(cb -> cb.onStart(url));
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done();
                report(cb -> {
                    if (call.isCanceled()) {
                        cb.onCancel();
                    } else {
                        cb.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    long progress = 0;
                    int percent = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            progress += n;
                            int now = total > 0 ? (int) (progress * 100 / total) : percent;
                            final long p = progress;
                            final boolean change = now != percent;
                            percent = now;
                            report(cb -> cb.onProgress(p, total, change));
                        }
                    }
                    done();
                    report(cb -> cb.onFinish(file));
                } catch (IOException e) {
                    file.delete();
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void done() {
        synchronized (RUNNING) {
            RUNNING.remove(url);
        }
    }

    private interface Report {
        void to(UpdateCallback cb);
    }

    private void report(final Report report) {
        if (callback != null) {
            MAIN.post(() -> report.to(callback));
        }
    }
}
