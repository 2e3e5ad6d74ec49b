package com.github.lanvotor.callbacks

/**
 * Simple callback for dealing with consent.
 * */
interface ConsentListener {
    /**
     * Receives the user's consent decision.
     */
    fun onConsent(consent: Boolean)
}
