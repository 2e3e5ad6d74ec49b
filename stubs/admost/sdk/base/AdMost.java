// Stands in for the AdMost SDK's entry point (not served; an ad service, so a plain stand-in).
// Here: init may be called any number of times and answers onInitCompleted each time; the privacy
// listener is answered once per registration with the system property "admost.privacyConsent"
// (default "GDPR"; the SDK's values are "GDPR", "CCPA", "None"). Every answer is posted on the main
// thread.
package admost.sdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import admost.sdk.listener.AdMostInitListener;

public class AdMost {
    private static final AdMost INSTANCE = new AdMost();

    public interface PrivacyConsentListener {
        void isPrivacyConsentRequired(String consentType);
    }

    public static AdMost getInstance() {
        return INSTANCE;
    }

    public void init(AdMostConfiguration configuration, AdMostInitListener listener) {
        Log.d("AdMost", "init appId=" + configuration.appId + " userConsent=" + configuration.userConsent);
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onInitCompleted);
    }

    public void setPrivacyConsentListener(Activity activity, PrivacyConsentListener listener) {
        String consentType = System.getProperty("admost.privacyConsent", "GDPR");
        new Handler(Looper.getMainLooper()).post(() -> listener.isPrivacyConsentRequired(consentType));
    }
}
