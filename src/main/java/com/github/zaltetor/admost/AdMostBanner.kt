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
 * The constructor is private. Instances come from AdMostBannerBuilder, whose build() loads them
 * immediately.
 */
class AdMostBanner private constructor(
    activity: Activity, letter: String, private var appId: String, private val idKey: String, private val tag: String,
    layout: LinearLayout?, clickEnabled: Boolean, clickListener: AdClickListener?, listener: RevenueListener?
) : BannerAd(activity, letter, layout, clickListener, clickEnabled, listener) {

    private var adMostView: AdMostView? = null

    init {
        // Runs during construction, so initialization with the app id key happens before
        // build() calls load().
        AdMostInitializer.initialize(activity, appId)
    }

    private fun resolveIdKey() = resolveAdId(idKey, AdMostTestIds.bannerIdKey(), getLogPrefix())

    override fun onLoad() {
        adMostView = AdMostView(activity, resolveIdKey(), object : AdMostViewListener {
            override fun onReady(network: String?, impressionCost: Int, adView: View) {
                // A null network name is reported as "unknown".
                onLoaded(network ?: "unknown", impressionCost)
                setAdView(adView)
            }

            override fun onFail(errorCode: Int) {
                onFailed("error code : $errorCode")
            }

            override fun onClick(s: String?) {
                notifyClicked()
            }

        }, null)
        // An empty tag only logs a warning, and the load still goes ahead with it.
        if (tag == "") Logger.warning(AdMessage.MISSING_TAG.message, getLogPrefix())
        adMostView?.load(tag)
    }


    class AdMostBannerBuilder(activity: Activity) : BannerBuilder<AdMostBannerBuilder>(activity) {

        private var appId: String? = null
        private var idKey: String? = null
        private var tag: String = ""
        private var revenueListener: RevenueListener? = null
        fun build(): BannerAd {
            // A missing letter, appId or idKey becomes an empty string before the banner is built.
            return AdMostBanner(
                getActivity(),
                letter = getTag() ?: "",
                appId = appId ?: "",
                idKey = idKey ?: "",
                tag = tag,
                layout = getContainer(),
                clickEnabled = isEnabled(),
                clickListener = getListener(),
                listener = revenueListener
            ).load()
        }

        fun setImpressionListener(impressionListener: RevenueListener): AdMostBannerBuilder {
            this.revenueListener = impressionListener
            return this
        }

        fun setKeys(enableKey: String, appId: String, idKey: String): AdMostBannerBuilder {
            // enableKey goes to setTag. The tag passed to AdMostView.load comes only from setTag2.
            setTag(enableKey)
            this.idKey = idKey
            this.appId = appId
            return this
        }

        fun setTag2(tag: String): AdMostBannerBuilder {
            this.tag = tag
            return this
        }
    }

}
