// Stands in for the AdMost SDK's init listener (not served). Here: AdMost.init answers it with
// onInitCompleted on the main thread.
package admost.sdk.listener;

public interface AdMostInitListener {
    void onInitCompleted();

    void onInitFailed(int errorCode);
}
