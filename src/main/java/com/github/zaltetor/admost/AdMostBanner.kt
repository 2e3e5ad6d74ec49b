/*
 * Wraps an AdMost banner view in the shared BannerAd flow. The builder gathers the keys, tag and
 * listeners, constructs the banner and returns the result of calling load() on it. Construction
 * initializes AdMost with the app id. onLoad creates an AdMostView whose callbacks report success
 * with the network and impression cost, failure with an error code, and clicks back to the base
 * class, and then starts loading with the tag.
 */
package com.github.zaltetor.admost

import admost.sdk.AdMostView
import admost.sdk.listener.AdMostViewListener
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.github.zaltetor.admost.helper.AdMostTestIds
import com.github.zaltetor.admost.helper.AdMostInitializer
import com.github.lanvotor.banner.BannerAd
import com.github.lanvotor.callbacks.AdClickListener
import com.github.lanvotor.callbacks.RevenueListener
import com.github.lanvotor.utils.AdUtils.AdMessage
import com.github.lanvotor.utils.Logger

/**
 * The constructor is private, so a banner can only be made through AdMostBannerBuilder.build.
 */
class AdMostBanner private constructor(
    activity: Activity, enableKey: String, private var appId: String, private val idKey: String, private val tag: String,
    layout: LinearLayout?, showBorder: Boolean, clickListener: AdClickListener?, revenueListener: RevenueListener?
) : BannerAd(activity, enableKey, layout, clickListener, showBorder, revenueListener) {

    /**
     * Null until onLoad runs; each onLoad call replaces it with a new view.
     */
    private var adMostView: AdMostView? = null

    init {
        // Runs during construction, so initialization with the app id key happens before
        // build() calls load().
        AdMostInitializer.initialize(activity, appId)
    }

    /**
     * Passes idKey, the AdMost test banner id and the log prefix to resolveAdId; its result is the
     * unit id that onLoad gives the view.
     */
    private fun resolveAdUnitId() = resolveAdId(idKey, AdMostTestIds.bannerId(), getLogPrefix())

    override fun onLoad() {
        adMostView = AdMostView(activity, resolveAdUnitId(), object : AdMostViewListener {
            override fun onReady(network: String?, impressionCost: Int, adView: View) {
                // A null network name is reported as "unknown"; the impression cost is passed on
                // unchanged.
                onLoaded(network ?: "unknown", impressionCost)
                setAdView(adView)
            }

            override fun onFail(errorCode: Int) {
                onFailed("error code : $errorCode")
            }

            override fun onClick(network: String?) {
                notifyClicked()
            }

        }, null)
        // An empty tag only logs a warning; loading still goes ahead with the empty tag.
        if (tag == "") Logger.warning(AdMessage.MISSING_TAG.message, getLogPrefix())
        adMostView?.load(tag)
    }


    class AdMostBannerBuilder(activity: Activity) : BannerBuilder<AdMostBannerBuilder>(activity) {

        private var appId: String? = null
        private var idKey: String? = null
        private var tag: String = ""
        /**
         * Optional; stays null unless setImpressionListener is called.
         */
        private var revenueListener: RevenueListener? = null
        /**
         * Returns whatever load() returns, typed as BannerAd.
         */
        fun build(): BannerAd {
            // A missing enableKey, appId or idKey becomes an empty string before the banner is built.
            return AdMostBanner(
                getActivity(),
                enableKey = getEnableKey() ?: "",
                appId = appId ?: "",
                idKey = idKey ?: "",
                tag = tag,
                layout = getContainer(),
                showBorder = getShowBorder(),
                clickListener = getListener(),
                revenueListener = revenueListener
            ).load()
        }

        fun setImpressionListener(impressionListener: RevenueListener): AdMostBannerBuilder {
            this.revenueListener = impressionListener
            return this
        }

        fun setKeys(enableKey: String, appId: String, idKey: String): AdMostBannerBuilder {
            // The tag passed to AdMostView.load comes only from setTag.
            setEnableKey(enableKey)
            this.idKey = idKey
            this.appId = appId
            return this
        }

        fun setTag(tag: String): AdMostBannerBuilder {
            this.tag = tag
            return this
        }
    }

}
