// Stands in for the AdMost SDK's init configuration (not served). Here: holds the app id and the
// user's consent that AdMost.init is given.
package admost.sdk.base;

import android.app.Activity;

public class AdMostConfiguration {
    final String appId;
    final Boolean userConsent;

    private AdMostConfiguration(Builder builder) {
        appId = builder.appId;
        userConsent = builder.userConsent;
    }

    public static class Builder {
        private final String appId;
        private Boolean userConsent;

        public Builder(Activity activity, String appId) {
            this.appId = appId;
        }

        public Builder setUserConsent(boolean consent) {
            userConsent = consent;
            return this;
        }

        public AdMostConfiguration build() {
            return new AdMostConfiguration(this);
        }
    }
}
