package com.github.lanvotor.callbacks

import java.io.Serializable

/**
 * Callback for notifying when an ad is clicked.
 * */
interface AdClickListener : Serializable {
    /**
     * Extends Serializable, so any fields a listener captures must also be serializable.
     */
    fun onAdClicked()
}
