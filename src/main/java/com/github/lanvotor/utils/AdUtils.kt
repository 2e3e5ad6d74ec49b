/*
 * Stateless helpers, all in the companion object: build checks, activity liveness, unit
 * conversions, and the step that leaves the ad screen for the next one. Test mode is simply the
 * debuggable flag, so both checks always answer alike.
 */
package com.github.lanvotor.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.roundToInt

class AdUtils {

    /**
     * Messages the library logs.
     */
    enum class AdMessage(val message: String) {
        NULL_ENABLE_KEY("enable key is null"),
        NULL_ID_KEY("id key is null, the test id is used"),
        INIT_FAILED("initialization failed"),
        MISSING_TAG("tag is missing")
    }

    companion object {

        /**
         * True for a debuggable build.
         */
        fun isDebug(context: Context): Boolean =
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        /**
         * Debuggable builds run the ads in test mode: test ids, frequency 1, config defaults first.
         */
        fun isTestMode(context: Context): Boolean = isDebug(context)

        /**
         * Compares identity, so two instances of the same activity class count as different.
         */
        fun isSameActivity(first: Activity, second: Activity): Boolean = first === second

        /**
         * False for null, and for an activity that is finishing or already destroyed.
         */
        fun isActivityAlive(activity: Activity?): Boolean =
            activity != null && !activity.isFinishing && !activity.isDestroyed

        /**
         * Rounds to the nearest pixel, e.g. 3.3 dp at density 2.0 gives 6.6, so 7 px.
         */
        fun dpToPx(context: Context, dp: Float): Int =
            (dp * context.resources.displayMetrics.density).roundToInt()

        /**
         * Revenue in dollars of one impression. Guess: AdMost gives the eCPM in cents.
         */
        fun ecpmToDollar(ecpm: Int): Double = ecpm / 100_000.0

        /**
         * Starts the next screen and finishes the one the ad was shown on. Nothing happens for a
         * null intent or an activity that is no longer alive.
         */
        fun startIntent(activity: Activity, intent: Intent?) {
            if (intent == null || !isActivityAlive(activity)) return
            activity.startActivity(intent)
            // Finishing after the start takes the ad screen off the back stack, so back does not
            // return to it.
            activity.finish()
        }

        /**
         * In test mode the consent dialog is shown whatever AdMost answers.
         */
        fun shouldForceConsent(activity: AppCompatActivity): Boolean = isTestMode(activity)

        // Returns the load timeout in ms: the value the caller (StartActivity) gives, as it is.
        fun getAdLoadTimeout(activity: Activity, timeoutMs: Long): Long = timeoutMs
    }
}
