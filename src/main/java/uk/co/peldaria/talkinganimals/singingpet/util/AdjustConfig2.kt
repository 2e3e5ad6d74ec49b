/*
 * Supplies four RevenueListener objects. Three of them pass each cpm and revenue pair to
 * AdjustTracker together with their own token map, then to RevenueEventLogger; the fourth only
 * logs. Every listener logs with the same cpmNames map, and every map here uses the keys 5, 10 and
 * 100.
 */
package uk.co.peldaria.talkinganimals.singingpet.util

import com.torbero.AdjustTracker
import com.github.lanvotor.callbacks.RevenueListener
import com.github.lanvotor.utils.RevenueEventLogger

object AdjustConfig2 {

    /**
     * Shared by all four listeners, so the logged names do not depend on which profile's listener
     * receives the callback.
     */
    val cpmNames = mapOf(
        5 to "cpm_5",
        10 to "cpm_10",
        100 to "cpm_100"
    )

    // Profile A
    private val tokenMapA = mapOf(
        5 to "ADJUST_TOKEN_A_5",
        10 to "ADJUST_TOKEN_A_10",
        100 to "ADJUST_TOKEN_A_100",
    )

    /**
     * The profile listeners differ only in the token map passed to trackRevenue; otherwise each
     * takes the same steps in the same order.
     */
    val callbackA = object : RevenueListener {
        override fun onRevenue(cpm: Int, revenue: Double) {
            AdjustTracker.trackRevenue(cpm, revenue, tokenMapA)
            RevenueEventLogger.logRevenue(cpm, revenue, cpmNames)
        }
    }

    // Profile B
    private val tokenMapB = mapOf(
        5 to "ADJUST_TOKEN_B_5",
        10 to "ADJUST_TOKEN_B_10",
        100 to "ADJUST_TOKEN_B_100",
    )

    val callbackB = object : RevenueListener {
        override fun onRevenue(cpm: Int, revenue: Double) {
            AdjustTracker.trackRevenue(cpm, revenue, tokenMapB)
            RevenueEventLogger.logRevenue(cpm, revenue, cpmNames)
        }
    }

    // Profile C
    private val tokenMapC = mapOf(
        5 to "ADJUST_TOKEN_C_5",
        10 to "ADJUST_TOKEN_C_10",
        100 to "ADJUST_TOKEN_C_100",
    )

    val callbackC = object : RevenueListener {
        override fun onRevenue(cpm: Int, revenue: Double) {
            AdjustTracker.trackRevenue(cpm, revenue, tokenMapC)
            RevenueEventLogger.logRevenue(cpm, revenue, cpmNames)
        }
    }

    /**
     * Logs exactly as the profile listeners do but makes no AdjustTracker call, for callers that
     * want revenue logged without any token map.
     */
    val noAdjustCallback = object : RevenueListener {
        override fun onRevenue(cpm: Int, revenue: Double) {
            RevenueEventLogger.logRevenue(cpm, revenue, cpmNames)
        }
    }
}
