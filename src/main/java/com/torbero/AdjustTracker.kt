/*
 * Sets up the Adjust attribution SDK and sends events to it. AdjustBuilder collects the app token,
 * the secret parts and an optional push token through configure. start then builds the config,
 * starts Adjust, and forwards activity resume and pause to Adjust. start reads the fields that
 * configure sets. The companion's trackEvent sends one event, with a USD revenue when one is
 * given, and trackRevenue sends one event for each map key below a cpm.
 */
package com.torbero

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener

class AdjustTracker {


    companion object {

        /**
         * A null revenue sends the event with no revenue attached.
         */
        fun trackEvent(id: String, revenue: Double?) {
            val event = AdjustEvent(id).apply {
                revenue?.let {
                    setRevenue(it, "USD")
                }
            }
            Adjust.trackEvent(event)
        }

        /**
         * The comparison is strict, so the key equal to cpm is not tracked.
         */
        fun trackRevenue(cpm: Int, revenue: Double, revenueMap: Map<Int, String>) {
            // Tracks every event whose key is below the given cpm.
            for (entry in revenueMap) {
                // For example, with cpm 50 and keys 10, 50 and 100, only the event for key 10 is
                // sent; events go out in the map's iteration order.
                if (cpm > entry.key) {
                    trackEvent(entry.value, revenue =  revenue)
                }
            }
        }

    }

    class AdjustBuilder(private val app: Application) {

        private var appToken: String? = null //REQUIRED
        /**
         * Zero until configure sets it; start passes it to setAppSecret together with the four
         * info values.
         */
        private var secretId: Long = 0 //REQUIRED
        private var info1: Long = 0 //REQUIRED
        private var info2: Long = 0 //REQUIRED
        private var info3: Long = 0 //REQUIRED
        private var info4: Long = 0 //REQUIRED
        private var pushToken: String? = null //OPTIONAL
        private var attributionListener: OnAttributionChangedListener? = null //OPTIONAL
        private var revenueMap = hashMapOf<Int, String>() //OPTIONAL, if any

        fun configure(
            appToken: String,
            secretId: Long,
            info1: Long,
            info2: Long,
            info3: Long,
            info4: Long,
            pushToken: String?
        ):AdjustBuilder {

            this.appToken = appToken
            this.secretId = secretId
            this.info1 = info1
            this.info2 = info2
            this.info3 = info3
            this.info4 = info4
            this.pushToken = pushToken
            return this
        }

        fun start() {
            //1)Environment from the debuggable flag
            var environment: String
            // Debuggable builds report to the sandbox environment and all others to production.
            if ((app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                environment = AdjustConfig.ENVIRONMENT_SANDBOX
            } else {
                environment = AdjustConfig.ENVIRONMENT_PRODUCTION
            }

            //2)Config creation
            val config = AdjustConfig(app, appToken, environment)
            // Verbose logging is set in both environments.
            config.setLogLevel(LogLevel.VERBOSE)
            config.setAppSecret(secretId, info1, info2, info3, info4)
            config.setOnAttributionChangedListener(attributionListener)//OPTIONAL

            //3)Start Adjust Sdk
            Adjust.onCreate(config)
            // The callbacks only see lifecycle events that happen after registration, so an
            // activity that is already resumed does not trigger Adjust.onResume here.
            app.registerActivityLifecycleCallbacks(LifecycleCallbacks())
            // The push token from configure is passed even when it is null.
            Adjust.setPushToken(pushToken, app.applicationContext) //OPTIONAL
        }

        /**
         * Only resume and pause are forwarded to Adjust; every other lifecycle event is ignored.
         */
        private class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                Adjust.onResume()
            }

            override fun onActivityPaused(activity: Activity) {
                Adjust.onPause()
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        }


    }

}
