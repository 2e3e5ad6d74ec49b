/*
 * Plugs a network's rewarded ad into the interstitial flow it extends. The base's requestAd,
 * displayAd and isAdLoaded hooks call the subclass's loadAd, showAd and isReady. The dispatch
 * methods pass network events on to the base's load, show, dismiss and click handlers.
 */
package com.github.lanvotor.rewarded

import com.github.lanvotor.inters.BaseInterstitialAd

/**
 * Base for network rewarded ads: the subclass loads, shows and tells readiness, and reports back
 * through the dispatch* calls.
 */
abstract class BaseRewardedAd(params: BaseInterstitialAd.Params) : RewardedAd(params) {

    /** Log tag of this ad. */
    protected val logTag: String = "REWARDED_" + activity.javaClass.simpleName

    /**
     * Read anew on every access through getTagOrEmpty, so it follows the current tag.
     */
    protected val defaultTag: String
        get() = getTagOrEmpty()

    protected abstract fun loadAd()
    protected abstract fun showAd(tag: String?)
    protected abstract fun isReady(): Boolean

    override fun requestAd() = loadAd()

    /**
     * The placement is handed to showAd unchanged, null included.
     */
    override fun displayAd(placement: String?) = showAd(placement)

    override fun isAdLoaded(): Boolean = isReady()

    protected fun getAdUnitId(idKey: String, testId: String, logTag: String): String =
        resolveAdId(idKey, testId, logTag)

    protected fun dispatchClick() = reportClick()

    protected fun dispatchFail(error: String) = onLoadError(error)

    protected fun dispatchReady(network: String, ecpm: Int) = onLoaded(network, ecpm)

    protected fun dispatchShown() = onShown2()

    protected fun dispatchDismiss() = onDismissed()

    /** The after-ad action runs on dismiss either way; this only logs whether the reward was earned. */
    protected fun dispatchComplete(network: String?, success: Boolean) {
        logInfo("onComplete: $network rewarded: $success")
    }

    /** Starts loading (with the timeout) and returns this ad. */
    protected fun toBaseAd(): BaseRewardedAd {
        loadWithTimeout()
        return this
    }
}
