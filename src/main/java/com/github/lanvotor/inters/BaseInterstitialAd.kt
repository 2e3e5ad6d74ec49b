/*
 * Base class for full-screen interstitial and rewarded ads. Subclasses load and show the ad
 * through requestAd and displayAd, then report results back through onLoaded, onLoadError,
 * onShown2, onDismissed and reportClick. loadWithTimeout starts a load and a countdown. The
 * displayOne* methods apply a debounce, a per-key frequency and a session limit before showing the
 * ad, which may sit behind AdLoadingDialog. After the ad, or instead of it, the class runs either
 * a one-shot follow-up action or an Intent queued by prepareIntent. Activity pause and resume
 * callbacks carry that pending navigation forward, and the session limit and display count are
 * shared by every instance.
 */
package com.github.lanvotor.inters

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import androidx.core.util.Supplier
import com.github.lanvotor.ActivityAdBase
import com.github.lanvotor.callbacks.AdClickListener
import com.github.lanvotor.callbacks.ConsentListener
import com.github.lanvotor.callbacks.RevenueListener
import com.github.lanvotor.callbacks.SimpleCallback
import com.github.lanvotor.helper.AdConfigReader
import com.github.lanvotor.utils.AdUtils
import com.github.lanvotor.utils.Logger
import java.util.concurrent.TimeUnit

/**
 * When rewarded is true, the attempt counter starts at -1, the session limit is skipped, and the
 * loading dialog is not used.
 */
abstract class BaseInterstitialAd internal constructor(
    param: Params,
    private val callback: ConsentListener? = null,
    private val rewarded: Boolean = false
) : ActivityAdBase(param.activity) {


    private val params: Params = param
    /**
     * Milliseconds the load timer has been given so far; onFinish compares it with the latest
     * supplier value.
     */
    private var currentTimeout: Long? = null
    /**
     * Wall-clock time of the last accepted display call, used for the 750 ms debounce.
     */
    private var lastDisplayTime: Long = 0
    /**
     * A pending navigation. While it is set, onDismissed starts it instead of running
     * afterAdAction and reloading.
     */
    private var nextIntent: Intent? = null
    /**
     * Becomes true once the subclass reports either a load or an error; loadAd resets it.
     */
    private var responded: Boolean = false
    /**
     * Set by onLoadFinished and never cleared here, so once the first load finishes, prepareIntent
     * acts at once.
     */
    private var loaded: Boolean = false
    private var failed: Boolean = false
    /**
     * One-shot action; runAfterAd clears it after running it.
     */
    private var afterAdAction: Runnable? = null
    /**
     * The most recently resumed activity of any kind, used as the host for the loading dialog.
     */
    private var resumedActivity: Activity? = null
    private var timer: CountDownTimer? = null
    /**
     * Stays -1 until a load reports; only a positive value triggers the revenue callback.
     */
    private var lastEcpm = -1
    private var wasPaused = false
    private var placement: String? = null
    private var shownFullScreen: Boolean = false
    private val rewardedTag: String = "REWARDED_" + activity.javaClass.simpleName
    private val interTag: String = "INTERS_" + activity.javaClass.simpleName
    /**
     * Both maps are keyed by the frequency key, with "" standing for calls made without a key.
     */
    private val attemptCounts: MutableMap<String, Int> = HashMap()
    private val missedCounts: MutableMap<String, Int> = HashMap()
    private val logTag2: String = if (rewarded) rewardedTag else interTag
    /**
     * Queued as afterAdAction by prepareIntent, and run directly when the timer gives up.
     */
    private val timeoutRunnable: Runnable = Runnable { handleAfterAdTimeout(this) }


    init {
        currentTimeout = params.timeout.get()
    }

    companion object {

        /**
         * Shared by all instances in the process; displayCount grows only with non-rewarded
         * displays.
         */
        private var sessionLimit = 99
        private var displayCount = 0

        fun setLimit(limit: Int) {
            sessionLimit = limit
        }

        private fun doNothing() {
        }

        private fun incrementMissedCount(inter: BaseInterstitialAd, freqKey: String, current: Int) {
            inter.missedCounts.put(freqKey, current + 1)
        }

        /**
         * If the load succeeded, the ad is shown now with a no-op miss counter, and nextIntent
         * stays set for onDismissed. Otherwise the queued Intent starts and both pending items are
         * cleared.
         */
        private fun handleAfterAdTimeout(inter: BaseInterstitialAd) {
            if (!inter.failed && inter.responded) {
                inter.cancelTimer()
                inter.checkAndDisplay(inter.placement, Runnable(::doNothing))
            } else {
                AdUtils.startIntent(inter.activity, inter.nextIntent)
                inter.nextIntent = null
                inter.afterAdAction = null
            }
        }

    }

    /**
     * The timeout is a supplier, so the value can change while a load is running; the default is
     * 15000 ms.
     */
    class Params internal constructor(
        val activity: Activity,
        var enableKey: String = "",
        var timeout: Supplier<Long> = Supplier { 15000L },
        var tag: String? = "",
        var finishedCallback: SimpleCallback? = null,
        val clickCallback: AdClickListener? = null,
        var revenueCallback: RevenueListener? = null,
        val disableLoadingAnim: Boolean = false,
        val rewardedEnabled: Boolean = false
    )

    /**
     * The self type lets chained with* calls return the concrete builder; each call relies on an
     * unchecked cast of this.
     */
    abstract class BaseBuilder<T : BaseBuilder<T>> internal constructor(private val activity: Activity) {
        private val params: Params = Params(activity)

        fun withEnableKey(enableKey: String): T {
            params.enableKey = enableKey
            return this as T
        }

        fun withRevenueCallback(revenueCallback: RevenueListener?): T {
            params.revenueCallback = revenueCallback
            return this as T
        }

        fun withFinishedCallback(finishedCallback: SimpleCallback?): T {
            params.finishedCallback = finishedCallback
            return this as T
        }

        fun withTag(tag: String): T {
            params.tag = tag
            return this as T
        }

        fun withTimeout(timeout: Supplier<Long>): T {
            params.timeout = timeout
            return this as T
        }

        protected fun getParams(): Params {
            return params
        }
    }

    protected abstract fun isAdLoaded(): Boolean
    protected abstract fun requestAd()
    protected abstract fun displayAd(placement: String?)

    protected fun reportClick() {
        logEvent("adClicked")
        params.clickCallback?.onAdClicked()
    }

    /**
     * Either continues the queued navigation, or runs the pending action and preloads the next ad;
     * the navigation path does not reload.
     */
    protected fun onDismissed() {
        logInfo("onAdDismissedFullScreenContent")
        if (nextIntent != null) {
            AdUtils.startIntent(activity, nextIntent)
            nextIntent = null
        } else {
            runAfterAd()
            loadAd()
        }
    }

    /**
     * The pending action runs before responded and failed are updated.
     */
    protected fun onLoadError(error: String) {
        runAfterAd()
        responded = true
        failed = true
        onLoadFinished()
        logWarning("adError: $error")
    }

    /**
     * The eCPM is kept until onShown2 turns it into a revenue report.
     */
    protected fun onLoaded(network: String, ecpm: Int) {
        lastEcpm = ecpm
        logInfo("loaded: $network")
        responded = true
        onLoadFinished()
    }

    /**
     * shownFullScreen makes the next resume of this activity skip starting the queued Intent,
     * since that resume comes from the ad closing.
     */
    protected fun onShown2() {
        logInfo("onAdShowedFullScreenContent")
        shownFullScreen = true
        if (lastEcpm > 0) {
            val revenue: Double = AdUtils.ecpmToDollar(lastEcpm)
            params.revenueCallback?.onRevenue(lastEcpm, revenue)
        }
    }

    private fun runAfterAd() {
        logDebug("runAfterAd()")
        if (afterAdAction != null) {
            afterAdAction?.run()
        }
        afterAdAction = null
    }

    /**
     * If loading has already finished, timeoutRunnable runs at once, showing the ad or navigating.
     * Otherwise it waits for the timer, a load error, or the activity's resume.
     */
    fun prepareIntent(intent: Intent, placement: String? = null) {
        this.nextIntent = intent
        this.placement = placement
        afterAdAction = timeoutRunnable
        if (loaded) {
            runAfterAd()
        }
    }

    fun displayOne(afterAdRun: Runnable?) {
        displayOneInternal(null, afterAdRun, null)
    }

    fun displayOneWithPlacement(afterAdRun: Runnable?, placement: String?) {
        displayOneInternal(null, afterAdRun, placement)
    }

    fun displayOneWithKey(enableKeyFreq: String?, afterAdRun: Runnable?) {
        displayOneInternal(enableKeyFreq, afterAdRun, null)
    }

    /**
     * Frequency comes from getFrequencyFor, then the config int under the key, then 1, and test
     * mode forces 1. With the -1 start, a rewarded ad at frequency 3 is due on the very first
     * call, since (0 - 0) % 3 == 0, while an interstitial is not due until its third call.
     */
    fun displayOneInternal(enableKeyFreq: String?, afterAdRun: Runnable?, placement: String?) {
        // use a debounce time
        val now = System.currentTimeMillis()
        val debounce: Long = 750
        // Calls dropped here do not store or run afterAdRun.
        if (now - lastDisplayTime < debounce) {
            logWarning("too many displayOne() called. Request blocked by us")
            return
        }
        lastDisplayTime = now

        val helper = AdConfigReader.getInstance(activity)
        afterAdAction = afterAdRun
        val freqKey = enableKeyFreq ?: ""
        var freq = getFrequencyFor(freqKey)
        if (freq == 0) freq = helper.getInt(freqKey)
        if (freq == 0) freq = 1

        if (helper.isTestMode()) {
            logInfo("freq is 1 because it is debug mode")
            freq = 1
        }

        val rewardedOffset = if (rewarded) -1 else 0
        val attemptCount: Int = attemptCounts.get(freqKey) ?: rewardedOffset
        val missedCount: Int = missedCounts.get(freqKey) ?: 0
        // missedCount grows only when a due slot yields no ad; a successful display leaves it
        // unchanged.
        val incrementRunnable = Runnable { incrementMissedCount(this, freqKey, missedCount) }

        attemptCounts.put(freqKey, attemptCount + 1)
        // With freq 3, attempts 1 and 2 skip and 3 is due. If 3 yields no ad, missedCount
        // becomes 1 and attempt 4 gives (4 - 1) % 3 == 0, so it is due again; if the ad showed,
        // the next due attempt is 6.
        val should = (attemptCount + 1 - missedCount) % freq == 0
        logInfo("inters loaded but freq: (" + (attemptCount + 1) + " - " + missedCount + ") / " + freq + "  responsed:" + responded + " failed:" + failed)
        if (should) {
            // With no response yet, the slot counts as missed and the caller continues without an
            // ad.
            if (!responded) {
                incrementRunnable.run()
                // ad not loaded but call runnable so that next screen opens
                runAfterAd()
            } else if (failed) {
                // After a failed load, the slot counts as missed, the caller continues, and a
                // fresh load starts.
                incrementRunnable.run()
                runAfterAd()
                loadAd()
            } else {
                checkAndDisplay(placement, incrementRunnable)
            }
        } else {
            // The slot is not due, so only the caller's follow-up runs.
            runAfterAd()
        }
    }

    protected fun getInterTag(): String = interTag

    protected fun getTagOrEmpty(): String {
        return params.tag ?: ""
    }

    /**
     * Ticks every second; a tick that sees a response finishes the wait early.
     */
    private inner class TimeoutTimer internal constructor(timeoutCountdown: Long) :
        CountDownTimer(timeoutCountdown, 1000L) {

        override fun onFinish() {
            val configTimeout: Long = params.timeout.get()
            logEvent("onFinish: $configTimeout")
            // the configured timeout grew meanwhile: wait for the remaining time
            if ((currentTimeout as Long) < configTimeout) {
                val remainingInter = configTimeout - (currentTimeout as Long)
                currentTimeout = configTimeout
                startTimer(remainingInter)
                logEvent("onFinish: timer will be restarted")
            } else {
                // This path also runs on a timeout with no response, so finishedCallback fires
                // even though nothing loaded.
                onLoadFinished()
                if (nextIntent != null) {
                    timeoutRunnable.run()
                }
            }
        }

        /**
         * Calling onFinish here with a late response may still restart the timer if the configured
         * timeout grew.
         */
        override fun onTick(remainingInter: Long) {
            if (responded) {
                onFinish()
                cancel()
                logDebug("inters loaded, intersFailedToLoad: " + failed)
            }
            logDebug("countdown while loading : " + TimeUnit.MILLISECONDS.toSeconds(remainingInter))
        }
    }

    open fun getFrequencyFor(key: String): Int = 0

    /**
     * wasPaused tracks only this class's own activity, but the timer is cancelled whenever any
     * activity pauses.
     */
    override fun onActivityPaused2(currentActivity: Activity) {
        logDebug("adPause");
        if (AdUtils.isSameActivity(activity, currentActivity))
            wasPaused = true
        cancelTimer()
    }

    /**
     * The early return after a full-screen ad leaves wasPaused set, so the next resume of this
     * activity is handled again.
     */
    override fun onActivityResumed2(currentActivity: Activity) {
        Log.v(getTag(), "adResume");
        resumedActivity = currentActivity
        if (AdUtils.isSameActivity(activity, currentActivity)) {
            if (wasPaused) {
                if (nextIntent != null) {
                    if (shownFullScreen) {
                        shownFullScreen = false
                        return
                    }
                    logEvent("activityPaused && nextClass != null => displayOne:")
                    AdUtils.startIntent(activity, nextIntent)
                } else if (afterAdAction != null) {
                    logEvent("activityPaused && afterAdRun != null => displayOne:")
                    runAfterAd()
                }
                wasPaused = false
            }
        }
    }


    protected fun logInfo(msg: String) {
        Logger.info(msg, logTag2);
    }

    /**
     * loadAd returns true when it finished without making a request, so no timer is needed in that
     * case.
     */
    protected fun loadWithTimeout(): BaseInterstitialAd {
        if (loadAd()) return this
        startTimer(currentTimeout as Long)
        return this
    }

    private fun startTimer(timerTimeout: Long) {
        val timer = TimeoutTimer(timerTimeout)
        timer.start()
        this.timer = timer
    }

    /**
     * Returns true when loading was skipped and already marked finished, and false when a request
     * is in flight.
     */
    private fun loadAd(): Boolean {
        responded = false
        failed = false
        logDebug("load()")
        if (params.enableKey == null) {
            logWarning(AdUtils.AdMessage.NULL_ENABLE_KEY.message)
            onLoadFinished()
            return true
        } else if ((!isEnabledByConfig() && isRemoteSource(params.enableKey)) || !getPrefsHelper().isAdsEnabled) {
            onLoadFinished()
            return true
        } else if (!canDisplayUnderLimit()) {
            logInfo("Limit reached, dont load more")
            onLoadFinished()
            return true
        }

        requestAd()
        return false
    }

    /**
     * This can run twice for one load, from the subclass report and again from the timer tick that
     * notices it.
     */
    private fun onLoadFinished() {
        logEvent("finished loading")
        params.finishedCallback?.onComplete()
        loaded = true
    }

    private fun isEnabledByConfig(): Boolean = isEnabled(params.enableKey, interTag)

    /**
     * Checks run in order: session limit, then loaded, then enabled. A limit failure does not
     * count as a missed slot. After a successful display, the after-ad action is left for
     * onDismissed.
     */
    private fun checkAndDisplay(placement: String?, incrementRunnable: Runnable?) {
        if (!canDisplayUnderLimit()) {
            logInfo("Couldn't display, Session limit (" + sessionLimit + ") has been reached")
            failed = true
            runAfterAd()
            return
        } else if (!isAdLoaded()) {
            logInfo("Couldn't display, ad hasn't loaded yet")
            failed = true
            incrementRunnable?.run()
            runAfterAd()
            return
        } else if (!isEnabledByConfig()) {
            logInfo("Couldn't display, disabled")
            failed = true
            incrementRunnable?.run()
            runAfterAd()
        } else if (!rewarded) {
            // The count is raised before the ad appears, so a display that then fails still uses
            // up the session limit.
            displayCount++
            logInfo("Will display. disableLoadingAnim:" + params.disableLoadingAnim + " Limit: " + displayCount + " / " + sessionLimit)
            if (params.disableLoadingAnim) {
                displayAd(placement)
            } else {
                // The resumed activity is preferred as the host, since the dialog is only added to
                // an alive AppCompatActivity.
                AdLoadingDialog.create(if (resumedActivity != null) resumedActivity else activity) {
                    displayAd(placement)
                }
            }
        } else {
            // rewarded ad
            logInfo("Will display. isRewarded:" + true + " Limit: " + displayCount + " / " + sessionLimit)
            displayAd(placement)
        }
    }

    private fun canDisplayUnderLimit(): Boolean {
        // Rewarded ads are never blocked by the session limit.
        return rewarded || displayCount < sessionLimit
    }

    private fun cancelTimer() {
        if (timer != null) {
            timer?.cancel()
        }
        timer = null
    }


    private fun logWarning(text: String) {
        Logger.warning(text, logTag2)
    }

    private fun logDebug(text: String) {
        Logger.debug(text, logTag2)
    }

    private fun logEvent(text: String) {
        Logger.info(text, logTag2)
    }
}
