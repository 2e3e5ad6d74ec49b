/*
 * Receives the eCPM and its dollar value when a loaded ad reports revenue.
 */
package com.github.lanvotor.callbacks

interface RevenueListener {
    fun onRevenue(ecpm: Int, dollar: Double)
}
