/*
 * Adapts an AdMost interstitial to BaseInterstitialAd. Construction initializes AdMost with the
 * app id and builds one listener that forwards the ready, fail, shown, dismiss and click events to
 * the base class's callbacks. requestAd creates a new AdMostInterstitial with that listener and
 * calls refreshAd on it; isAdLoaded and displayAd act on the newest instance. The builder creates
 * the adapter from its params and keys and returns the result of loadWithTimeout.
 */
package com.github.zaltetor.admost

import admost.sdk.AdMostInterstitial
import admost.sdk.base.AdMostRemoteConfig
import admost.sdk.listener.AdMostAdListener
import android.app.Activity
import com.github.zaltetor.admost.helper.AdMostTestIds
import com.github.zaltetor.admost.helper.AdMostInitializer
import com.github.lanvotor.inters.BaseInterstitialAd
import com.github.lanvotor.utils.AdUtils.AdMessage
import com.github.lanvotor.utils.Logger

class AdMostInterstitialAdapter private constructor(
    private var config: BaseInterstitialAd.Params, private var appId: String, private var idKey: String
) : BaseInterstitialAd(config) {

    private var interstitial: AdMostInterstitial? = null
    /**
     * Created once in init and shared by every interstitial that requestAd creates.
     */
    private val adListener: AdMostAdListener

    init {
        AdMostInitializer.initialize(activity, appId)
        adListener = object : AdMostAdListener {
            override fun onReady(network: String, impressionCost: Int) {
                onLoaded(network, impressionCost)
            }

            override fun onFail(code: Int) {
                // The numeric fail code is passed on as text.
                onLoadError(code.toString())
            }

            override fun onShown(network: String) {
                onShown2()
            }

            override fun onDismiss(network: String) {
                onDismissed()
            }

            override fun onClicked(network: String) {
                reportClick()
            }

            // Completion and status changes are received but not forwarded.
            override fun onComplete(network: String) {
            }

            override fun onStatusChanged(statusCode: Int) {
            }
        }
    }

    /**
     * Reads the key from AdMost remote config as a Long with a default of 0, so a missing key
     * gives 0, then converts it to Int.
     */
    override fun getFrequencyFor(key: String): Int = AdMostRemoteConfig.getInstance().getLong(key, 0).toInt()

    override fun requestAd() {
        // Each call replaces any earlier instance, so isAdLoaded and displayAd only see the newest
        // request.
        interstitial = AdMostInterstitial(activity, resolveAdUnitId(), adListener)
            .apply { refreshAd(false) }
    }

    private fun resolveAdUnitId() = resolveAdId(idKey, AdMostTestIds.interstitialId(), getInterTag())
    /**
     * False when no request has been made yet.
     */
    override fun isAdLoaded(): Boolean = interstitial?.isLoaded ?: false

    override fun displayAd(tag: String?) {
        if(!tag.isNullOrEmpty()) {
            Logger.debug("tag : $tag")
        }
        if(getTagOrEmpty().isNotEmpty()) {
            Logger.debug("default tag : ${getTagOrEmpty()}")
        }
        // The error is logged only when the default tag is empty and no tag is given; the ad is
        // still shown, with an empty tag.
        if(getTagOrEmpty() == "" && tag == null) {
            Logger.error(AdMessage.MISSING_TAG.message)
        }
        // A non-null tag wins even when it is empty, and only null falls back to the default; for
        // example, tag "" with default "home" shows with "".
        interstitial?.show(tag ?: getTagOrEmpty())
    }

    class AdMostInterstitialBuilder(activity: Activity) : BaseBuilder<AdMostInterstitialBuilder>(activity) {

        private var appId: String? = null
        private var idKey: String? = null

        /**
         * Missing keys become empty strings before the adapter is created.
         */
        fun build(): BaseInterstitialAd = AdMostInterstitialAdapter(getParams(), appId ?: "", idKey ?: "").loadWithTimeout()

        fun setKeys(enableKey: String, appId: String, idKey: String): AdMostInterstitialBuilder {
            withEnableKey(enableKey)
            this.idKey = idKey
            this.appId = appId
            return this
        }

    }
}
