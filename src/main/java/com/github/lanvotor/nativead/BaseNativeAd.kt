/*
 * Adapts a network's native ad to the shared NativeAd base. The base's onLoad hook runs the
 * subclass's loadAd, and the dispatch methods forward click, failure, ready and view events to the
 * base's handlers. The NativeType is mapped by name to an AdType, and the border flag passed up is
 * always false. BaseBuilder holds the settings a concrete builder collects.
 */
package com.github.lanvotor.nativead

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.github.lanvotor.callbacks.AdClickListener
import com.github.lanvotor.callbacks.RevenueListener
import com.github.lanvotor.model.AdType
import com.github.lanvotor.model.NativeType

/**
 * Base for network native ads: the subclass requests the ad in loadAd() and reports back through
 * the dispatch* calls.
 */
abstract class BaseNativeAd(
    activity: Activity,
    enableKey: String,
    layout: LinearLayout?,
    protected val adType: NativeType,
    clickListener: AdClickListener?,
    isDelayEnabled: Boolean,
    revenueListener: RevenueListener?
) : NativeAd(activity, enableKey, layout, clickListener, false, revenueListener, AdType.valueOf(adType.name)) {

    /** Log tag of this ad. */
    protected val logTag: String = getLogPrefix()

    protected abstract fun loadAd()

    override fun onLoad() = loadAd()

    protected fun getAdUnitId(idKey: String, testId: String, logTag: String): String =
        resolveAdId(idKey, testId, logTag)

    protected fun dispatchClick() = notifyClicked()

    protected fun dispatchFail(error: String) = onFailed(error)

    protected fun dispatchReady(network: String, ecpm: Int) = onLoaded(network, ecpm)

    protected fun dispatchAdView(adView: View) = setAdView(adView)

    /** Starts loading and returns this ad. */
    protected fun toBaseAd(): BaseNativeAd {
        load()
        return this
    }

    /**
     * Self-typed so each with method returns the concrete builder for chaining; the unchecked cast
     * holds only when a subclass passes itself as T. Unset settings stay null or false.
     */
    abstract class BaseBuilder<T : BaseBuilder<T>>(protected val activity: Activity) {
        protected var enableKey: String? = null
        protected var adType: NativeType? = null
        protected var container: LinearLayout? = null
        protected var isDelayEnabled: Boolean = false
        protected var clickAction: AdClickListener? = null

        fun withEnableKey(enableKey: String): T {
            this.enableKey = enableKey
            return this as T
        }

        fun withAdType(adType: NativeType): T {
            this.adType = adType
            return this as T
        }
    }
}
