// Stands in for the AdMost SDK's interstitial/rewarded listener (not served): the seven callbacks
// AdMostInterstitial sends on the main thread (onReady after refreshAd; onShown, onComplete,
// onDismiss after show).
package admost.sdk.listener;

public interface AdMostAdListener {
    void onReady(String network, int ecpm);

    void onFail(int errorCode);

    void onShown(String network);

    void onDismiss(String network);

    void onClicked(String network);

    void onComplete(String network);

    void onStatusChanged(int statusCode);
}
