package com.github.lanvotor.helper

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.github.lanvotor.ActivityAdBase
import com.github.lanvotor.R
import com.github.lanvotor.callbacks.AdClickListener
import com.github.lanvotor.callbacks.RevenueListener
import com.github.lanvotor.model.AdType
import com.github.lanvotor.utils.AdUtils
import com.github.lanvotor.utils.Logger
import com.github.lanvotor.utils.ViewUtils

/**
 * Places an ad view into a caller-supplied container and reports the outcome through
 * statusLiveData.
 */
abstract class AdViewBase<B : AdViewBase<B>>(
    activity: Activity,
    private val enableKey: String?,
    private var container: LinearLayout?,
    private val listener: AdClickListener?,
    private val showBorder: Boolean,
    private val revenueListener: RevenueListener?,
    private val adType: AdType,
) : ActivityAdBase(activity) {

    /**
     * hiddenLayout tells whether the ad area ended up hidden; anyResponse tells whether any load
     * outcome was reported.
     */
    data class Status(val hiddenLayout: Boolean, val anyResponse: Boolean)

    private val typePrefix = if (adType == AdType.BANNER) "BANNER_" else "NATIVE_"
    private val logPrefix = typePrefix + activity.javaClass.simpleName
    private var adView: View? = null
    private var failed = false
    /**
     * Starts as neither hidden nor responded.
     */
    private val statusLiveData = MutableLiveData(Status(false, false))

    //  =====| Base Solutions |=====

    fun show(activity: Activity, container: LinearLayout?) {
        // Reuses an already loaded ad in another activity or container without requesting a new
        // one.
        loadInto(activity, container)
    }

    /**
     * Concrete classes like AdMob should set the extracted ad.
     *
     * @see onLoad
     */
    protected fun setAdView(ad: View?) {
        adView = ad
        // Places the new ad into the container currently held.
        loadInto(activity, container)
    }

    private fun loadInto(activity: Activity, container: LinearLayout?) {
        // Nothing is done for a finishing or destroyed activity.
        if (!AdUtils.isActivityAlive(activity)) return

        // Ad key detection
        if (enableKey == null) {
            Logger.error(AdUtils.AdMessage.NULL_ENABLE_KEY.message, logPrefix)
            return
        }

        // The container is replaced even with null, in which case no layout happens.
        this.container = container

        // Ad enabled detection
        if (!checkEnabled() && isRemoteSource(enableKey) || !getPrefsHelper().isAdsEnabled) {
            setVisibility(View.GONE)
            return
        }

        // Update activity
        updateActivity(activity)

        // Initialize layout if needed
        if (this.container != null) {
            // ad view is ready
            adView?.let { ViewUtils.removeFromParent(it) }
            updateLayout()
        }
    }

    /**
     * An empty container gets a placeholder. Otherwise its first child is reused only if it is a
     * LinearLayout; if not, the ad is not attached.
     */
    private fun updateLayout() {
        val containerAdded: View?
        if (container?.childCount == 0) {
            containerAdded = createContainer(adType)
            if (showBorder) containerAdded.setBackgroundResource(R.drawable.zaltetor_ad_border)

            container?.removeAllViews()
            container?.addView(containerAdded)
        } else {
            val firstChild = container?.getChildAt(0)
            containerAdded = if (firstChild is LinearLayout) firstChild
            else null
        }

        // If ad view was loaded
        adView?.let { ad ->
            ViewUtils.removeFromParent(ad)
            (containerAdded as? LinearLayout)?.apply {
                removeAllViews()
                addView(ad)
                // Banner and XL switch to wrap content once filled, replacing the fixed
                // placeholder height.
                if (adType == AdType.BANNER || adType == AdType.NATIVE_XL) {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }
            }
            // postValue works from any thread; if several values are posted before dispatch,
            // observers only receive the last.
            statusLiveData.postValue(Status(hiddenLayout = false, anyResponse = true))
        }

        // At first always layout is empty so visibility of layout is gone to prevent high height,
        // then if ad load was failed we remove visibility of layout, so it will return to its primary state.
        (containerAdded as? LinearLayout)?.apply {
            // The placeholder is removed only after a failure with no ad inside it.
            if (childCount == 0 && failed) {
                ViewUtils.removeFromParent(this)
                removeAllViews()
                statusLiveData.postValue(Status(hiddenLayout = true, anyResponse = true))
            }
        }
    }

    //  =====| Logs |=====

    private fun logInfo(msg: String) {
        Logger.info(msg, logPrefix)
    }

    private fun logError(msg: String) {
        Logger.error(msg, logPrefix)
    }

    private fun logDebug(msg: String) {
        Logger.debug(msg, logPrefix)
    }

    // ----- Life Cycle Callbacks -----

    protected fun notifyClicked() {
        logDebug("ad clicked")
        listener?.onAdClicked()
    }

    protected fun onFailed(error: String) {
        failed = true
        // Goes through setVisibility, so an ad already attached stays visible.
        setVisibility(View.GONE)
        logError(error)
    }

    /**
     * used when an ad is loaded. if you pass value greater than zero for
     * @ecpmValue ,you will be tracked as revenue, otherwise you can pass
     * zero as parameter.
     *
     */
    protected fun onLoaded(network: String, ecpmValue: Int) {
        failed = false
        setVisibility(View.VISIBLE)
        logInfo("loaded : $network")

        // for revenue tracking
        if (ecpmValue > 0) {
            // Revenue is reported only for a positive eCPM; zero means not tracked.
            val dollar = AdUtils.ecpmToDollar(ecpmValue)
            revenueListener?.onRevenue(ecpmValue, dollar)
        }
    }

    /**
     * Checks if the specified [enableKey] is enabled.
     * If it's disabled then ad wouldn't load.
     *
     * @see onLoaded
     * @see loadInto
     * @see setVisibility
     */
    protected fun checkEnabled(): Boolean = isEnabled(enableKey, logPrefix)

    // ----- Getters -----

    protected fun getAdType(): AdType = adType

    protected fun getLogPrefix(): String = logPrefix

    // ----- Setters -----

    /**
     * Sets the visibility of all ad views with always two states [View.VISIBLE] and [View.GONE]
     *
     * @see setAdView
     * @see onLoaded
     */
    protected fun setVisibility(visibility: Int) {
        // Two states only. GONE with an ad attached keeps the container visible and only posts a
        // status.
        if (visibility == View.GONE) {
            if (adView == null || adView?.parent == null) {
                // Ad not loaded
                statusLiveData.postValue(Status(hiddenLayout = true, anyResponse = true))
            } else {
                // Ad loaded
                statusLiveData.postValue(Status(hiddenLayout = false, anyResponse = true))
                return
            }
        }
        // No-op when no container is held.
        container?.visibility = visibility
    }

    protected abstract fun onLoad()

    /** Prepares the container and loads the ad. */
    protected fun load(): B {
        // Ad key detection
        if (enableKey == null) {
            logError(AdUtils.AdMessage.NULL_ENABLE_KEY.message)
            // Returns itself for chaining even when no request is made.
            return this as B
        } else if (
            !checkEnabled() && isRemoteSource(enableKey) || !getPrefsHelper().isAdsEnabled
        ) {
            // Ad disabled detection
            setVisibility(View.GONE)
            return this as B
        }

        // Prepare the container
        updateLayout()

        // Request the ad
        onLoad()

        return this as B
    }


    /** Base builder for ads of type [B] */
    abstract class AdViewBuilder<B, T : AdViewBuilder<B, T>>(private val activity: Activity) {

        /**
         * Builders start with no border, container, enable key or listener.
         */
        private var showBorder = false
        private var container: LinearLayout? = null
        private var enableKey: String? = null
        private var listener: AdClickListener? = null

        protected fun getActivity() = activity

        protected fun getShowBorder(): Boolean = showBorder

        protected fun getContainer(): LinearLayout? = container

        protected fun getEnableKey(): String? = enableKey

        protected fun getListener(): AdClickListener? = listener

        fun setShowBorder(showBorder: Boolean): T {
            this.showBorder = showBorder
            return this as T
        }

        protected fun setEnableKey(enableKey: String?) {
            this.enableKey = enableKey
        }

    }
}
