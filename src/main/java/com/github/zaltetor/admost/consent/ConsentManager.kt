package com.github.zaltetor.admost.consent

import admost.sdk.base.AdMost
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.github.zaltetor.admost.utils.ConsentTracker
import com.github.lanvotor.helper.AdConfigReader
import com.github.lanvotor.utils.AdUtils
import com.github.lanvotor.utils.Logger

/**
 * Manager class for handling consent based on the user's settings and ad configuration.
 *
 * This class determines whether the "Do you accept personal ads?" dialog should be shown to the
 * user, based on the ad configuration and the user's stored consent. It also reads and writes the
 * stored consent.
 */

class ConsentManager {
    /**
     * Called on the UI thread once the flow ends, whether or not the dialog was shown.
     */
    interface ConsentCallback {
        fun onDone()
    }

    companion object {

        /**
         * Asks AdMost for its privacy policy response.
         *
         * [onResponse] receives `true` on the UI thread when a policy applies and ads are enabled.
         */

        fun requestConsent(activity: Activity?, onResponse: (Boolean) -> Unit) {
            if (activity == null) return
            AdMost.getInstance()
                .setPrivacyConsentListener(activity) { policyResponse: String? ->
                    val proceed =
                        policyResponse != null && policyResponse != "None" && AdConfigReader.getInstance(
                            activity
                        ).isAdsEnabled
                    // If the activity died before AdMost answered, onResponse is never invoked.
                    if (!AdUtils.isActivityAlive(activity)) return@setPrivacyConsentListener
                    activity.runOnUiThread {
                        onResponse.invoke(proceed)
                    }
                }
        }

        /** Retrieves the stored consent choice. */
        fun getStoredConsent(activity: Activity): Boolean? {
            if (!AdUtils.isActivityAlive(activity)) return null
            val tracker = ConsentTracker.getOrCreate(activity)
            var status: Boolean? = null
            val consentStatus = tracker?.getPersonalization()
            // An empty string means nothing is stored, which gives null. If the tracker is null,
            // consentStatus is null, and Boolean.valueOf(null) returns false rather than null. Any
            // stored value other than "true" (case-insensitive) also gives false.
            if ("" != consentStatus) {
                status = try {
                    java.lang.Boolean.valueOf(consentStatus)
                } catch (e: Exception) {
                    null
                }
            }
            return status
        }

        /** Stores the user's consent choice. */
        fun setStoredConsent(activity: Activity, isConsented: Boolean?) {
            if (!AdUtils.isActivityAlive(activity)) return
            val tracker = ConsentTracker.getOrCreate(activity)
            // With a null tracker, nothing is stored and there is no error.
            tracker?.setPersonalization(isConsented)
        }


        /**
         * Shows the consent dialog if no consent is stored yet.
         *
         * @param activity Current activity used to resolve ad config.
         * @param callback Invoked on the main thread once consent has been resolved.
         */

        fun showIfNeeded(
            activity: AppCompatActivity,
            callback: ConsentCallback?
        ) {
            // Not forced, so a consent that is already stored ends the flow right away.
            showConsentDialog(activity, false, callback)
        }

        /**
         * Presents the consent dialog.
         *
         * @param activity  Current activity used to host the dialog.
         * @param force     If true, show the dialog even when a consent is already stored.
         * @param callback  Invoked once the dialog dismisses or no dialog is needed.
         */
        fun showConsentDialog(
            activity: AppCompatActivity,
            force: Boolean,
            callback: ConsentCallback? = null
        ) {
            if (!AdUtils.isActivityAlive(activity)) return
            /* User already picked a choice */
            if (getStoredConsent(activity) != null && !force) {
                notifyDone(activity, callback); return
            }

            /* Ads are disabled */
            if (!AdConfigReader.getInstance(activity).isAdsEnabled) {
                notifyDone(activity, callback); return
            }
            // Created before the privacy listener is registered, so the dialog shown later is this
            // same instance with this callback.
            val gdprDialog = ZalteTorGDPRDialog.create(callback)
            try {
                // dismiss a previous instance of the dialog to prevent a duplicate dialog
                val prev = activity.supportFragmentManager.findFragmentByTag(ZalteTorGDPRDialog.TAG)
                if (prev != null && prev.isAdded && prev is DialogFragment) prev.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!AdUtils.isActivityAlive(activity)) return
            /* AdMost decides whether we must ask the user or not */
            val consentForced = AdUtils.shouldForceConsent(activity)
            activity.runOnUiThread {
                AdMost.getInstance()
                    .setPrivacyConsentListener(activity) { policyResponse: String? ->
                        if (!AdConfigReader.getInstance(activity).isAdsEnabled) {
                            Logger.debug("Premium user will not see consent dialog")
                            notifyDone(activity, callback);
                            return@setPrivacyConsentListener
                        }
                        // The dialog is skipped only when it is not forced, consentForced is false,
                        // and AdMost reports no policy (null or "None"). In every other case it is
                        // shown, and onDone then comes from the dialog's onDismiss.
                        if (!force && !consentForced && (policyResponse == null || policyResponse == "None")) {
                            Logger.debug("Dialog should not be shown ")
                            notifyDone(activity, callback); return@setPrivacyConsentListener
                        } else {
                            // If show throws, the stack trace is printed and the flow ends here,
                            // as no dialog will dismiss to end it.
                            try {
                                activity.supportFragmentManager.let { fm ->
                                    gdprDialog.show(fm, ZalteTorGDPRDialog.TAG)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                notifyDone(activity, callback)
                            }
                        }
                    }
            }
        }


        /**
         * Runs the callback on the UI thread if the activity is still alive.
         */
        private fun notifyDone(
            activity: AppCompatActivity,
            callback: ConsentCallback?
        ) {
            // A dead activity drops the callback, so onDone is never called in that case.
            if (!AdUtils.isActivityAlive(activity)) return
            activity.runOnUiThread{
                callback?.onDone()
            }
        }
    }
}
