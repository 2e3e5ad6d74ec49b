// Stands in for the AdMost SDK's banner/native listener (not served). Here: AdMostView.load answers
// it on the main thread with onReady and a placeholder view; onClick fires when that view is tapped.
package admost.sdk.listener;

import android.view.View;

public interface AdMostViewListener {
    void onReady(String network, int ecpm, View adView);

    void onFail(int errorCode);

    void onClick(String network);
}
