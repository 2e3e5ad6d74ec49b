// Stands in for the AdMost SDK's full-screen ad (not served; an ad service, so a plain stand-in).
// Here: refreshAd() fills the request on the main thread (onReady, network "placeholder", a fixed
// eCPM of 50: a plain value, not a measured price); show() on a loaded ad opens no screen and
// posts onShown, onComplete, onDismiss in that order. The one class serves interstitial and
// rewarded zones, and the stand-in cannot tell them apart by zone id, so every shown ad counts as
// watched to the end: the rewarded callers grant the reward on onComplete before onDismiss, the
// interstitial callers ignore onComplete.
package admost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import admost.sdk.listener.AdMostAdListener;

public class AdMostInterstitial {
    private static final String NETWORK = "placeholder";
    private static final int ECPM = 50;

    private final AdMostAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public AdMostInterstitial(Activity activity, String zoneId, AdMostAdListener listener) {
        this.listener = listener;
    }

    /**
     * autoShow is ignored here: the ad only loads and waits for show(), while the SDK shows it as
     * soon as it loads when autoShow is true.
     */
    public void refreshAd(boolean autoShow) {
        mainHandler.post(() -> {
            loaded = true;
            if (listener != null) listener.onReady(NETWORK, ECPM);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(String tag) {
        if (!loaded) return;
        loaded = false;
        if (listener == null) return;
        mainHandler.post(() -> listener.onShown(NETWORK));
        mainHandler.post(() -> listener.onComplete(NETWORK));
        mainHandler.post(() -> listener.onDismiss(NETWORK));
    }
}
