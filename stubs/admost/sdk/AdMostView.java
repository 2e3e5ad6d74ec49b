// Stands in for the AdMost SDK's banner/native view (not served; an ad service, so a plain
// stand-in). Here: load() fills every request on the main thread with a placeholder ad that has no
// parent: for a banner (no binder) a view saying "Ad"; for a native ad the binder's layout,
// inflated, its text views saying "Ad" and its image views a plain grey. It reports the network
// "placeholder" and a fixed eCPM of 50 (a plain value, not a measured price). A tap on the ad
// reports onClick.
package admost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import admost.sdk.listener.AdMostViewListener;

public class AdMostView {
    private static final String NETWORK = "placeholder";
    private static final int ECPM = 50;

    private final Activity activity;
    private final AdMostViewListener listener;
    private final AdMostViewBinder binder;

    public AdMostView(Activity activity, String zoneId, AdMostViewListener listener, AdMostViewBinder binder) {
        this.activity = activity;
        this.listener = listener;
        this.binder = binder;
    }

    public void load(String tag) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onReady(NETWORK, ECPM, createAdView()));
    }

    private View createAdView() {
        View.OnClickListener click = v -> listener.onClick(NETWORK);
        if (binder == null) {
            TextView text = new TextView(activity);
            text.setText("Ad");
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(click);
            return text;
        }
        View root = LayoutInflater.from(activity).inflate(binder.layoutId, null, false);
        for (int id : binder.textIds) {
            View view = id != 0 ? root.findViewById(id) : null;
            if (view instanceof TextView) ((TextView) view).setText("Ad");
        }
        for (int id : binder.imageIds) {
            View view = id != 0 ? root.findViewById(id) : null;
            if (view instanceof ImageView) ((ImageView) view).setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
        root.setOnClickListener(click);
        View callToAction = binder.callToActionId != 0 ? root.findViewById(binder.callToActionId) : null;
        if (callToAction != null) callToAction.setOnClickListener(click);
        return root;
    }
}
