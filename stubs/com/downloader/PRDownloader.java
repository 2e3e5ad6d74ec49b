// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which is not served. Here it downloads
// over plain HTTP(S) into dirPath/fileName on a worker thread and reports to the listener on the main
// thread (see request/DownloadRequest).
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PRDownloader {
    private static ExecutorService executor;

    private PRDownloader() {
    }

    /** Sets up the worker threads downloads run on; call once, before any download. */
    public static synchronized void initialize(Context context) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** The executor initialize set up. */
    public static synchronized ExecutorService getExecutor() {
        return executor;
    }
}
