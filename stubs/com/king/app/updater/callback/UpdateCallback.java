package com.king.app.updater.callback;

import java.io.File;

/**
 * Stand-in for AppUpdater's UpdateCallback (com.king.app.updater, not served); all on the main
 * thread.
 */
public interface UpdateCallback {

    /** isDownloading: this address is already being fetched, so start() did nothing more. */
    void onDownloading(boolean isDownloading);

    void onStart(String url);

    /** isChange: the whole percentage moved since the last call. total is -1 when unknown. */
    void onProgress(long progress, long total, boolean isChange);

    void onFinish(File file);

    void onError(Exception e);

    void onCancel();
}
