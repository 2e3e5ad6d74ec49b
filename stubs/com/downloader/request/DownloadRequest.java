// Stand-in for PRDownloader's DownloadRequest, which is not served. Here start() downloads the url with
// HttpURLConnection on PRDownloader's worker threads into a ".temp" file beside dirPath/fileName, moves it
// into place when complete, and calls the listener on the main thread: onDownloadComplete, or onError
// (HTTP status outside 2xx, or a connection/file error; the partial file is removed).
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * This returns nothing here, whereas the library's start returns the download id.
     */
    public void start(OnDownloadListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        PRDownloader.getExecutor().execute(() -> {
            Error error = download();
            mainHandler.post(() -> {
                if (error == null) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(error);
                }
            });
        });
    }

    /** Null when the file is in place. */
    private Error download() {
        File file = new File(dirPath, fileName);
        File temp = new File(file.getPath() + ".temp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                return new Error();
            }
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot move " + temp + " to " + file);
            }
            return null;
        } catch (IOException | RuntimeException e) {
            temp.delete();
            return new Error();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
