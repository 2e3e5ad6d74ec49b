// Stand-in for PRDownloader's OnDownloadListener, which is not served. Here it is told, on the main thread,
// that a download finished (the file is in place) or failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
