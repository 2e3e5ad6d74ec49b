/*
 * Sends one analytics event per cpm threshold an impression clears, every event carrying the same
 * revenue value and currency.
 */
package com.github.lanvotor.utils

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object RevenueEventLogger {

    /**
     * Logs an analytics event, with the revenue in USD, for every name whose cpm key is below
     * [cpm] (as AdjustTracker.trackRevenue does with its tokens).
     */
    fun logRevenue(cpm: Int, revenue: Double, names: Map<Int, String>) {
        for (entry in names) {
            // The test is strict: cpm 100 with keys 50 and 100 logs only the event for 50, and an
            // empty map logs nothing.
            if (cpm > entry.key) {
                Firebase.analytics.logEvent(entry.value, Bundle().apply {
                    putDouble(FirebaseAnalytics.Param.VALUE, revenue)
                    putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                })
            }
        }
    }
}
