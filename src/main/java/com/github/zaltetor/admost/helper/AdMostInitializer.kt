/*
 * Starts the AdMost SDK for an activity. The app ID is the test ID in test mode, or otherwise the
 * remote-config value stored under the given key. Any stored consent is applied to the
 * configuration. The init listener applies a global interstitial limit from AdMost remote config
 * on success, and runs the optional runnable on both success and failure.
 */
package com.github.zaltetor.admost.helper

import admost.sdk.base.AdMost
import admost.sdk.base.AdMostConfiguration
import admost.sdk.base.AdMostRemoteConfig
import admost.sdk.listener.AdMostInitListener
import android.app.Activity
import com.github.zaltetor.admost.consent.ConsentManager
import com.github.lanvotor.helper.AdConfigReader
import com.github.lanvotor.inters.BaseInterstitialAd
import com.github.lanvotor.utils.AdUtils
import com.github.lanvotor.utils.Logger

object AdMostInitializer {

    fun initialize(activity: Activity, appId: String, runnable: Runnable? = null) {
        var resolvedAppId: String? = null
        // The appId argument is a config key, not the ID itself, outside test mode.
        if (AdUtils.isTestMode(activity)) resolvedAppId = AdMostTestIds.appId()
        else resolvedAppId = AdConfigReader.getInstance(activity).getString(appId)

        val configuration = AdMostConfiguration.Builder(activity, resolvedAppId)
        val storedConsent = ConsentManager.getStoredConsent(activity)
        // Consent is set only when a stored value exists; otherwise the configuration is left
        // without one.
        storedConsent?.let { configuration.setUserConsent(it) }

        AdMost.getInstance().init(configuration.build(), InitListener(runnable))
    }


    private class InitListener(private val runnable: Runnable?) : AdMostInitListener {
        override fun onInitCompleted() {
            Logger.info("ADMOST ---->> onInitCompleted")

            // Limit global counter for all types of interstitial ads
            val globalIntersLimit =
                AdMostRemoteConfig.getInstance()
                    .getLong("global_counter_limit", -1L)
            // A -1 default marks the key as absent; any other value, including 0, becomes the
            // limit.
            if (globalIntersLimit != -1L) {
                BaseInterstitialAd.setLimit(globalIntersLimit.toInt())
            }

            runnable?.run()
        }

        override fun onInitFailed(errorCode: Int) {
            Logger.warning("ADMOST --->>>> " + AdUtils.AdMessage.INIT_FAILED.message + ": " + errorCode)
            // Running the runnable on failure too lets the caller continue even when the SDK did
            // not start.
            runnable?.run()
        }
    }

}
