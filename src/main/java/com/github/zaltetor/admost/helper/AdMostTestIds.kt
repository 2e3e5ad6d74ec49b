/*
 * Stateless getters for fixed ids, one per ad format plus the app id; every call returns the same
 * constant string.
 */
package com.github.zaltetor.admost.helper

/**
 * AdMost's public test ids (Android), used in test mode and when no id key is given.
 */
object AdMostTestIds {
    fun appId(): String = "6cc8e89a-b52a-4e9a-bb8c-579f7ec538fe"

    fun bannerId(): String = "86644357-21d0-45a4-906a-37262461df65"

    fun interstitialId(): String = "f99e409b-f9ab-4a2e-aa9a-4d143e6809ae"

    fun nativeId(): String = "9e5d4b82-aa93-43a1-9fd5-3c71691fbcc7"

    fun rewardedId(): String = "88cfcfd0-2f8c-4aba-9f36-cc0ac99ab140"
}
