// Stand-in for PRDownloader's Error, which is not served. Here it says why a download failed: the
// server answered with an error status, or the connection or file write failed.
package com.downloader;

public class Error {
    private final int responseCode;
    private final Exception connectionException;

    public Error(int responseCode, Exception connectionException) {
        this.responseCode = responseCode;
        this.connectionException = connectionException;
    }

    @Override
    public String toString() {
        return connectionException != null
                ? "Error(connection: " + connectionException + ")"
                : "Error(server: HTTP " + responseCode + ")";
    }
}
