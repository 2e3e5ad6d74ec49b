/*
 * Provides the shared base for ad objects tied to one Activity. Construction registers
 * application-wide lifecycle callbacks, which pass pause and resume to overridable hooks. When the
 * tracked activity is destroyed, the callbacks are unregistered and the destroy hook runs.
 * Subclasses read enable flags and ad IDs through the shared AdConfigReader, and build placeholder
 * containers sized by ad type. updateActivity moves the callback registration when an ad is shown
 * in another activity. In test mode, construction throws unless the override string resource reads
 * "true".
 */
package com.github.lanvotor

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.github.lanvotor.helper.AdConfigReader
import com.github.lanvotor.model.AdType
import com.github.lanvotor.utils.AdUtils
import com.github.lanvotor.utils.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.math.roundToInt

abstract class ActivityAdBase(protected var activity: Activity) {

    /** Activity can only be accessed by its children!
     * */

    private val testMode = AdUtils.isTestMode(activity)
    private val logTag = "ZALTETOR_"
    /**
     * Process-wide singleton; the first ad object to ask for it creates it with its own activity,
     * and later activities reuse that instance.
     */
    private val prefsHelper = AdConfigReader.getInstance(activity)

    // Register the ActivityLifecycleCallbacks to handle the activity lifecycle
    private val lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            // Only the tracked activity's destruction is handled, and unregistering first means no
            // further callbacks reach this object after the destroy hook.
            override fun onActivityDestroyed(currentActivity: Activity) {
                if (AdUtils.isSameActivity(activity, currentActivity)) {
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                    onActivityDestroyed2(currentActivity)
                }
            }

            // Pause and resume are forwarded for every activity in the application, so overriders
            // must compare currentActivity themselves if they care only about their own.
            override fun onActivityPaused(currentActivity: Activity) {
                onActivityPaused2(currentActivity)
            }

            override fun onActivityResumed(currentActivity: Activity) {
                onActivityResumed2(currentActivity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
        }

    init {
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)

        // if test mode is true but override module didn't add, show error
        if (testMode && activity.getString(R.string.abc_overrided) != "true") {
            // Test mode without the override module's string resource set to "true" makes every
            // subclass constructor fail with IllegalAccessError.
            throw IllegalAccessError("Where is the override-xx module?")
        }
    }

    /**
     * Returns a height in dp that createContainer converts to px; e.g. an 800 dp screen gives
     * BANNER 94 and NATIVE_XL 800/3 + 4 = 270 (integer division gives 266).
     */
    private fun calculateHeight(adType: AdType): Float {
        return when (adType) {
            AdType.BANNER -> { if (getScreenHeightDp() > 720) 94f else 54f }
            AdType.NATIVE_BANNER -> 85f
            AdType.NATIVE_LARGE -> 184f
            AdType.NATIVE_XL -> (getScreenHeightDp() / 3 + 4f)
        }
    }

    /**
     * Uses the system display metrics, so this is the full screen height, not the activity window;
     * e.g. 1920 px at density 2.625 gives 731.4, rounded to 731 dp.
     */
    private fun getScreenHeightDp(): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return (displayMetrics.heightPixels / displayMetrics.density).roundToInt()
    }

// =====| Functionalities |=====

    protected open fun onActivityDestroyed2(currentActivity: Activity) {}

    protected open fun onActivityPaused2(currentActivity: Activity) {}

    protected open fun onActivityResumed2(currentActivity: Activity) {}

    /**
     * A null key logs an error and counts as enabled; otherwise the per-key flag is returned
     * unless the global ads switch is off, which forces false.
     */
    protected fun isEnabled(key: String?, tag: String): Boolean {
        if (key == null) {
            Logger.error(AdUtils.AdMessage.NULL_ENABLE_KEY.message, tag)
            return true
        }

        val remoteEnabled = prefsHelper.isEnabled(key)
        var enabled = remoteEnabled
        if (!prefsHelper.isAdsEnabled) enabled = false

        Logger.info("enabled $enabled", tag)
        return enabled
    }

    protected fun getPrefsHelper() = prefsHelper

    /**
     * A null key falls back to testId; in test mode the configured value is still read but
     * replaced, and the log reports whether the result equals testId.
     */
    protected fun resolveAdId(idKey: String?, testId: String, tag: String): String {
        if (idKey == null) {
            Logger.error(AdUtils.AdMessage.NULL_ID_KEY.message, tag)
            return testId
        }

        var id = prefsHelper.getString(idKey)
        if (testMode) id = testId

        Logger.info(if (id == testId) "loaded ad with test Id!" else "loaded ad with real id !", tag)
        return id
    }

    protected fun getTag() = logTag

    /**
     * True only when the value came from fetched remote values, not from in-app defaults or the
     * static fallback.
     */
    protected fun isRemoteSource(enableKey: String): Boolean = getPrefsHelper().getValue(enableKey).source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE

    /**
     * Does nothing for the same activity; otherwise the callback registration moves from the old
     * activity's application to the new one before later lifecycle events are handled.
     */
    protected fun updateActivity(act: Activity) {
        // Unregister callback on old activity
        if (AdUtils.isSameActivity(activity, act)) return
        activity.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        activity = act

        // Register callback on new activity
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Builds a centered horizontal placeholder that fills the parent's width, with a per-type
     * height in px and the placeholder color as background.
     */
    protected fun createContainer(adType: AdType): LinearLayout {
        val container = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(ContextCompat.getColor(activity, R.color.byleab_placeholder_solid_color))
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                AdUtils.dpToPx(activity, calculateHeight(adType))
            )
            removeAllViews()
        }
        return container
    }

}
