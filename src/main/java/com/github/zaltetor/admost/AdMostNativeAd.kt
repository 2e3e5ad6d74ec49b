/*
 * Wraps an AdMost native ad in the shared BaseNativeAd contract. The builder collects keys, tag,
 * size and listeners, then constructs the ad and returns it as its base type. Construction
 * initializes the SDK with the app ID. loadAd picks a layout for the size and binds its view IDs.
 * It then creates an AdMostView whose listener forwards clicks, failures and ready events to the
 * base class, and starts loading with the tag.
 */
package com.github.zaltetor.admost

import admost.sdk.AdMostView
import admost.sdk.AdMostViewBinder
import admost.sdk.listener.AdMostViewListener
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.github.zaltetor.admost.helper.AdMostInitializer
import com.github.zaltetor.admost.helper.AdMostTestIds
import com.github.lanvotor.callbacks.AdClickListener
import com.github.lanvotor.callbacks.RevenueListener
import com.github.lanvotor.model.NativeType
import com.github.lanvotor.nativead.BaseNativeAd
import com.github.lanvotor.utils.AdUtils
import com.github.lanvotor.utils.Logger

/**
 * AdMost native ad wrapper backed by `AdMostView`.
 *
 * @param activity Activity used for SDK initialization and the ad view.
 * @param enableKey Key passed to the base ad.
 * @param appId AdMost application ID used to initialize the SDK.
 * @property idKey Key used to resolve the ad unit ID.
 * @param adSize Native layout size.
 * @property tag AdMost tag passed to `AdMostView.load`.
 * @param layout Container that receives the native View.
 * @param clickListener Optional click listener.
 * @param revenueListener Optional revenue listener.
 */
class AdMostNativeAd private constructor(
    activity: Activity,
    enableKey: String,
    appId: String,
    private val idKey: String,
    adSize: NativeType,
    private val tag: String,
    layout: LinearLayout?,
    isDelayEnabled: Boolean,
    clickListener: AdClickListener?,
    revenueListener: RevenueListener?,
) : BaseNativeAd(
    activity = activity,
    enableKey = enableKey,
    layout = layout,
    adType = adSize,
    clickListener = clickListener,
    isDelayEnabled = isDelayEnabled,
    revenueListener = revenueListener
) {

    /**
     * Holds the AdMostView built by the latest loadAd call so that load can be run on it; it stays
     * null until then.
     */
    private var adView: AdMostView? = null

    /**
     * Runs after the base constructor, so every instance initializes the SDK before any loadAd
     * call.
     */
    init {
        // Initializes the AdMost SDK with the app ID
        AdMostInitializer.initialize(activity, appId)
    }

    /**
     * Chooses the layout from adType. NATIVE_BANNER and any unlisted type use the 85 layout,
     * NATIVE_LARGE uses the 180 layout and NATIVE_XL uses the full layout. Each asset ID bound
     * below must exist in the chosen layout.
     */
    private fun createBinder(): AdMostViewBinder {
        val layoutId = when (adType) {
            NativeType.NATIVE_BANNER -> R.layout.zaltetor_admost_layout_native_85
            NativeType.NATIVE_LARGE -> R.layout.zaltetor_admost_layout_native_180
            NativeType.NATIVE_XL -> R.layout.zaltetor_admost_layout_native_full
            else -> R.layout.zaltetor_admost_layout_native_85
        }

        val viewBinder = AdMostViewBinder.Builder(layoutId)
            .iconImageId(R.id.ad_app_icon)
            .titleId(R.id.ad_headline)
            .callToActionId(R.id.ad_call_to_action)
            .textId(R.id.ad_body)
            .attributionId(R.id.ad_attribution)
            .mainImageId(R.id.ad_image)
            .backImageId(R.id.ad_back)
            .privacyIconId(R.id.ad_privacy_icon)
            .isRoundedMode(true)
            .build()

        return viewBinder
    }

    /**
     * Delegates to the base getAdUnitId with idKey, the AdMost native test ID and the log tag;
     * that base method decides which one is used.
     */
    protected fun getAdUnitId(): String {
        return getAdUnitId(idKey, AdMostTestIds.nativeId(), logTag)
    }

    override fun loadAd() {
        val viewBinder = createBinder()
        val loadListener = object : AdMostViewListener {
            override fun onClick(network: String) {
                dispatchClick()
            }
            override fun onFail(code: Int) {
                dispatchFail("onFail : $code")
            }
            // Ready is dispatched before the view is handed over, so ready listeners hear the
            // event first.
            override fun onReady(networkName: String, ecpm: Int, adView: View) {
                dispatchReady(networkName, ecpm)
                dispatchAdView(adView)
            }
        }
        // Each call builds a new AdMostView and replaces the one held from any earlier load.
        adView = AdMostView(activity, getAdUnitId(), loadListener, viewBinder)
        // An empty tag, which build supplies when setTag was never called, only logs an error;
        // loading still proceeds with the empty tag.
        if (tag.isEmpty()) {
            Logger.error(AdUtils.AdMessage.MISSING_TAG.message, logTag)
        }
        if (tag.isNotEmpty()) {
            Logger.debug("tag : $tag", logTag)
        }
        adView?.load(tag)
    }

    /**
     * Builder for native ad implementation using AdMost SDK.
     */
    class NativeAdBuilder(activity: Activity) : BaseNativeAd.BaseBuilder<NativeAdBuilder>(activity) {
        /**
         * Any of these left null becomes an empty string in build.
         */
        private var appId: String? = null
        private var idKey: String? = null
        private var tag: String? = null

        /**
         * Revenue listener handed to the ad; null means no revenue callbacks are wired from this
         * builder.
         */
        private var listener: RevenueListener? = null
        fun setListener(listener: RevenueListener?): NativeAdBuilder {
            this.listener = listener
            return this
        }

        /**
         * Missing enableKey, appId, idKey and tag become "", and a missing adType becomes
         * NATIVE_BANNER. Container, delay flag and click action come from the base builder.
         */
        fun build(): BaseNativeAd {
            val adView = AdMostNativeAd(
                activity = activity,
                enableKey = enableKey ?: "",
                appId = appId ?: "",
                idKey = idKey ?: "",
                adSize = adType ?: NativeType.NATIVE_BANNER,
                tag = tag ?: "",
                layout = container,
                isDelayEnabled = isDelayEnabled,
                revenueListener = listener,
                clickListener = clickAction,
            )
            return adView.toBaseAd()
        }

        /**
         * enableKey is stored through the base builder's withEnableKey, while appId and idKey stay
         * in this builder for build.
         */
        fun setKeys(enableKey: String, appId: String, idKey: String): NativeAdBuilder {
            withEnableKey(enableKey)
            this.appId = appId
            this.idKey = idKey
            return this
        }

        fun setTag(tag: String): NativeAdBuilder {
            this.tag = tag
            return this
        }
    }
}
