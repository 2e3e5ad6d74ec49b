/*
 * Exposes an AdMost interstitial object as a rewarded ad. init sets up the SDK and one listener
 * that maps SDK events onto the base dispatch methods. loadAd creates a fresh AdMostInterstitial
 * with that listener and refreshes it. showAd chooses a tag and shows the ad. Before the first
 * loadAd the interstitial is null, so showAd does nothing and isReady returns false.
 */
package com.github.zaltetor.admost

import admost.sdk.AdMostInterstitial
import admost.sdk.listener.AdMostAdListener
import android.app.Activity
import com.github.zaltetor.admost.helper.AdMostInitializer
import com.github.zaltetor.admost.helper.AdMostTestIds
import com.github.lanvotor.inters.BaseInterstitialAd
import com.github.lanvotor.rewarded.BaseRewardedAd
import com.github.lanvotor.utils.AdUtils
import com.github.lanvotor.utils.Logger

/**
 * AdMost rewarded ad wrapper backed by `AdMostInterstitial`.
 *
 * @property params Parameters passed to the base ad.
 * @property appId AdMost application ID used to initialize the SDK.
 * @property idKey Key used to resolve the ad unit ID.
 */
class AdMostRewardedAd private constructor(
    private val params: BaseInterstitialAd.Params,
    private val appId: String,
    private val idKey: String,
) : BaseRewardedAd(params) {

    /**
     * Stays null until loadAd runs; every later call replaces it.
     */
    private var interstitial: AdMostInterstitial? = null
    /**
     * Built once in init and shared by every interstitial that loadAd creates.
     */
    private var adListener: AdMostAdListener? = null

    init {
        // Initializes the AdMost SDK with the app ID
        AdMostInitializer.initialize(activity, appId)
        adListener = object : AdMostAdListener {

            override fun onClicked(network: String?) {
                dispatchClick()
            }

            // Completion through this path always reports the reward as earned.
            override fun onComplete(network: String?) {
                dispatchComplete(network, true)
            }

            override fun onDismiss(network: String?) {
                dispatchDismiss()
            }

            // A failure is reported twice: as a fail carrying the code as text (code 400 gives
            // "400"), then as an unrewarded completion with network "unknown".
            override fun onFail(code: Int) {
                val errorMsg = code.toString()
                dispatchFail(errorMsg)
                dispatchComplete("unknown", false)
            }

            override fun onReady(network: String, ecpm: Int) {
                dispatchReady(network, ecpm)
            }

            override fun onShown(network: String?) {
                dispatchShown()
            }

            // Status changes are ignored.
            override fun onStatusChanged(status: Int) {
            }
        }
    }

    override fun loadAd() {
        interstitial = AdMostInterstitial(activity, getAdUnitId(), adListener)
        interstitial?.refreshAd(false)
    }

    /**
     * A non-null tag wins over defaultTag, even when it is empty. The error is logged only when
     * tag is null and defaultTag is "". For example, tag "" with defaultTag "" logs nothing and
     * shows with "".
     */
    override fun showAd(tag: String?) {
        if (tag?.isNotEmpty() == true) {
            Logger.debug("tag : $tag")
        }
        if (defaultTag.isNotEmpty()) {
            Logger.debug("default tag : $defaultTag")
        }
        if (defaultTag == "" && tag == null) {
            Logger.error(AdUtils.AdMessage.MISSING_TAG.message)
        }
        val validTag = tag ?: defaultTag
        interstitial?.show(validTag)
    }

    /**
     * Reports false when no interstitial has been created yet.
     */
    override fun isReady(): Boolean {
        return interstitial?.isLoaded() ?: false
    }

    protected fun getAdUnitId(): String {
        return getAdUnitId(idKey, AdMostTestIds.rewardedId(), logTag)
    }

    /**
     * Builder for rewarded ad implementation using AdMost SDK.
     */
    class RewardedAdBuilder(activity: Activity) :
        BaseInterstitialAd.BaseBuilder<RewardedAdBuilder>(activity) {
        private var appId: String? = null
        private var idKey: String? = null

        /**
         * Missing appId and idKey become "", and the base parameters come from getParams.
         */
        fun build(): BaseRewardedAd {
            val ad = AdMostRewardedAd(
                params = getParams(),
                appId = appId ?: "",
                idKey = idKey ?: "",
            )
            return ad.toBaseAd()
        }

        fun setKeys(enableKey: String, appId: String, idKey: String): RewardedAdBuilder {
            withEnableKey(enableKey)
            this.appId = appId
            this.idKey = idKey
            return this
        }
    }
}
