// Stands in for the AdMost SDK's remote config (not served). The ad service's server is not
// rebuilt, so it holds no values: every read answers the caller's default.
package admost.sdk.base;

public class AdMostRemoteConfig {
    private static final AdMostRemoteConfig INSTANCE = new AdMostRemoteConfig();

    public static AdMostRemoteConfig getInstance() {
        return INSTANCE;
    }

    public long getLong(String key, long defaultValue) {
        return defaultValue;
    }
}
