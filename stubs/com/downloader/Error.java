// Stand-in for PRDownloader's Error, which is not served. Here it only marks a failed download (the
// server answered with an error status, or the connection or file write failed); callers read nothing of it.
package com.downloader;

/**
 * This is empty here; the library's Error carries details such as isServerError() and
 * isConnectionError().
 */
public class Error {
}
