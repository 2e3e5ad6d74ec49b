/*
 * Drives the app under Robolectric to check its ad behaviour end to end: consent prompting and
 * reopening from settings, interstitial frequency, where banner and native ads land, rewarded
 * callbacks, remote config precedence, revenue events sent to Adjust, and the premium switch.
 * Helpers launch MainActivity directly or after StartActivity, click through the tutorial, and
 * open ad settings from the navigation drawer. State that outlives a test is reset in finally
 * blocks or by AdjustRecorder.close, so later tests start clean. That state includes the consent
 * tracker, system properties, Firebase defaults, the config reader singleton and the Adjust
 * handler slot.
 */
package uk.co.peldaria.talkinganimals.singingpet

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustFactory
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.IActivityHandler
import com.github.lanvotor.helper.AdConfigReader
import com.github.lanvotor.inters.AdLoadingDialog
import com.github.zaltetor.admost.consent.ConsentManager
import com.github.zaltetor.admost.consent.ZalteTorGDPRDialog
import com.github.zaltetor.admost.utils.ConsentTracker
import com.google.android.material.navigation.NavigationView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.activity.StartActivity
import uk.co.peldaria.talkinganimals.singingpet.tutor.TutorDialog
import uk.co.peldaria.talkinganimals.singingpet.util.RemoteConfigDefaults
import java.lang.reflect.Proxy
import com.github.zaltetor.admost.R as AdR

@RunWith(AndroidJUnit4::class)
class AdsTest {
    private val app: Context by lazy { ApplicationProvider.getApplicationContext() }

    /**
     * The key is passed to launchMain unchanged; the tests use 879 and 880.
     */
    private fun main(key: Int) = launchMain(key).get()

    private fun mainAfterStart(): MainActivity {
        // The start screen runs for 3000 ms of idle time. The intent it started is then read from
        // its shadow, and MainActivity is built with it, so MainActivity receives whatever
        // StartActivity put in it.
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        idle(3000)
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get().also { idle(500) }
    }

    /**
     * Returns the first added fragment of type T, or null; tests use it to check whether a dialog
     * is showing.
     */
    private inline fun <reified T> FragmentActivity.shown() = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun finishTutorial(main: MainActivity) {
        // Two clicks on the next button page through the tutorial, each followed by 100 ms of idle
        // time; the longer wait gives what follows the tutorial time to appear, such as the
        // consent dialog in the consent tests.
        repeat(2) { main.shown<TutorDialog>()!!.requireView().findViewById<View>(R.id.image_next_start).performClick(); idle(100) }
        idle(1500)
    }

    private fun openAdSettings(main: MainActivity): View {
        // Triggers the drawer's settings item without opening the drawer, then returns the ad
        // settings row that FragmentSettingsBindingImpl maps to slot 2.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        idle(500)
        return main.findViewById(R.id.layout_ad_settings)
    }

    /** A new process: the reader takes the test mode and the premium switch when it is built. */
    private fun restartConfigReader() =
        AdConfigReader::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }

    /** Stands in the served Adjust SDK's activity-handler slot and records what the SDK is handed (no network). */
    private class AdjustRecorder : AutoCloseable {
        val configs = mutableListOf<AdjustConfig>()
        val events = mutableListOf<AdjustEvent>()
        /**
         * Reflection reaches the private handler field of the default Adjust instance, and the
         * value found there is kept in saved so that close can restore it.
         */
        private val slot = AdjustInstance::class.java.getDeclaredField("activityHandler").apply { isAccessible = true }
        private val saved = slot.get(Adjust.getDefaultInstance())
        /**
         * The dynamic proxy answers every IActivityHandler method. init and trackEvent record
         * their first argument, boolean methods return false, and all others return null.
         */
        val handler = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IActivityHandler::class.java)) { _, m, args ->
            when (m.name) { "init" -> configs += args[0] as AdjustConfig; "trackEvent" -> events += args[0] as AdjustEvent }
            if (m.returnType == java.lang.Boolean.TYPE) false else null
        } as IActivityHandler

        /**
         * Writing null instead leaves the slot empty.
         */
        fun started(handler: IActivityHandler?) = slot.set(Adjust.getDefaultInstance(), handler)

        /**
         * Undoes both routes a test may use: the factory handler and the slot value.
         */
        override fun close() { AdjustFactory.setActivityHandler(null); started(saved as IActivityHandler?) }
    }

    @Test
    fun consentIsAskedUntilAChoiceIsStoredAndSettingsReopensIt() {
        // The stored choice is cleared, and the property below sets the consent policy to GDPR, so
        // a prompt is expected after the tutorial.
        ConsentTracker.setInstance(null) // a fresh install: nothing stored
        System.setProperty("admost.privacyConsent", "GDPR")
        try {
            val first = main(879)
            finishTutorial(first)
            first.shown<ZalteTorGDPRDialog>()!!.requireView().findViewById<View>(AdR.id.btn_yes).performClick()
            idle(100)
            // Pressing yes stores "true" under the personalization key of the consent preferences,
            // and the dialog is dismissed.
            assertEquals("true", app.getSharedPreferences("zaltetor_consent_tracker", 0).getString("zaltetor_personalization", ""))
            assertEquals(null, first.shown<ZalteTorGDPRDialog>())

            // The log is cleared here, so the check below counts only the ads built by the second
            // launch.
            ShadowLog.clear()
            val second = main(879)
            finishTutorial(second)
            // A choice is now stored, so the second launch shows no prompt.
            assertEquals(null, second.shown<ZalteTorGDPRDialog>())
            // Every ad built now starts AdMost with the stored consent.
            assertEquals(setOf("true"), ShadowLog.getLogsForTag("AdMost").map { it.msg.substringAfter("userConsent=") }.toSet())

            val adSettings = openAdSettings(second)
            // The row is visible because a consent policy applies; the next test shows it GONE
            // when none does.
            assertEquals(View.VISIBLE, adSettings.visibility)
            adSettings.performClick()
            idle(500)
            // Clicking the row asks for consent again even though a choice is stored.
            assertTrue(second.shown<ZalteTorGDPRDialog>() != null)
            // Asked again while it shows: the earlier dialog makes way, so one stays.
            adSettings.performClick()
            idle(500)
            assertEquals(1, second.supportFragmentManager.fragments.count { it is ZalteTorGDPRDialog })
        } finally {
            // Reset, so that other tests inherit neither the policy nor the stored choice.
            System.clearProperty("admost.privacyConsent")
            ConsentTracker.setInstance(null)
        }
    }

    @Test
    fun noConsentIsAskedWhereAdMostReportsNoPolicy() {
        ConsentTracker.setInstance(null)
        System.setProperty("admost.privacyConsent", "None")
        try {
            val main = main(879)
            finishTutorial(main)
            assertEquals(null, main.shown<ZalteTorGDPRDialog>())
            // With no policy, the ad settings row is hidden as well as the prompt.
            assertEquals(View.GONE, openAdSettings(main).visibility)
        } finally {
            System.clearProperty("admost.privacyConsent")
            ConsentTracker.setInstance(null)
        }
    }

    @Test
    fun consentFlowEndsWhenItsDialogCannotShow() {
        val home = launchMain()
        home.pause().stop() // the activity has saved its state: no dialog can be shown now
        var done = 0
        // The callback must fire exactly once even though no dialog can appear, so a caller
        // waiting on it is not left hanging.
        ConsentManager.showConsentDialog(home.get(), true, object : ConsentManager.ConsentCallback {
            override fun onDone() { done++ }
        })
        idle(100)
        assertEquals(1, done)
    }

    @Test
    fun interstitialShowsOnDueAttemptsAndRunsTheActionOnceEachTime() {
        val main = main(880)
        // Six attempts, each more than 750 ms after the last so that none is dropped; with a
        // frequency of 3, attempts 3 and 6 show an ad, which gives true at indexes 2 and 5.
        val shown = (1..6).map {
            var ran = 0
            Thread.sleep(760) // the app drops a call within 750 ms (wall time) of the last one
            main.showAds { ran++ }
            idle(0)
            // While an ad loading dialog is up, the action waits for the ad; otherwise it has
            // already run. Either way, after 1000 ms it has run exactly once.
            val ad = main.shown<AdLoadingDialog>() != null
            assertEquals(if (ad) 0 else 1, ran)
            idle(1000)
            assertEquals(1, ran)
            ad
        }
        // inters_frequency_main defaults to 3
        assertEquals(listOf(false, false, true, false, false, true), shown)
    }

    @Test
    fun bannerAndNativeAdsLandInTheirContainers() {
        ShadowLog.clear()
        // The start screen runs first, so the ads it preloads are in place for the main screen and
        // the tutorial.
        val main = mainAfterStart()
        // Each ad view sits in the placeholder the library puts into the screen's container.
        fun adIn(container: LinearLayout) = (container.getChildAt(0) as LinearLayout).getChildAt(0)
        val banner = main.findViewById<LinearLayout>(R.id.bottom_banner)
        assertEquals(View.VISIBLE, banner.visibility)
        // "Ad" is the text the placeholder ad view shows; native ads show it in the headline view
        // of the library's layout.
        assertEquals("Ad", (adIn(banner) as TextView).text)
        assertEquals("Ad", adIn(main.findViewById(R.id.native_large)).findViewById<TextView>(AdR.id.ad_headline).text)
        // The tutorial dialog has its own native slot, filled like the main screen's large native.
        val tutorNative = main.shown<TutorDialog>()!!.requireView().findViewById<LinearLayout>(R.id.layout_native)
        assertEquals("Ad", adIn(tutorNative).findViewById<TextView>(AdR.id.ad_headline).text)
        // Every ad, the banner too, starts AdMost with the app id its config key names.
        assertEquals(setOf("init appId=YOUR_ADMOST_APP_ID"), ShadowLog.getLogsForTag("AdMost").map { it.msg.substringBefore(" userConsent") }.toSet())
    }

    @Test
    fun rewardedRunsItsFinalActionAfterTheAdEvenUnderAFrequency() = AdjustRecorder().use { adjust ->
        adjust.started(adjust.handler)
        // A frequency of 2 on the un-keyed full-screen ads: a rewarded ad is still due on its first call.
        Firebase.remoteConfig.setDefaultsAsync(RemoteConfigDefaults.getDefaults() + ("" to 2))
        try {
            val main = main(880)
            // Loading first and idling gives the rewarded ad time to be ready, so that
            // showRewarded shows it rather than running the action straight away.
            main.loadRewarded()
            idle(500)
            var saved = 0
            main.showRewarded { saved++ }
            // The action waits for the ad to finish, so it has not run yet; after 1000 ms it has
            // run once.
            assertEquals(0, saved)
            idle(1000)
            assertEquals(1, saved)
            // The rewarded ad reports two events, in the order A_5 then A_10.
            assertEquals(listOf("ADJUST_TOKEN_A_5", "ADJUST_TOKEN_A_10"), adjust.events.map { it.eventToken })
        } finally {
            // Restores the app's defaults so that the empty key's frequency does not reach later
            // tests.
            Firebase.remoteConfig.setDefaultsAsync(RemoteConfigDefaults.getDefaults())
        }
    }

    @Test
    fun remoteConfigAnswersDefaultsWithTestModeAndStaticPrecedence() {
        // Before Firebase holds any value, the reader answers from the app's defaults; the unknown
        // key x gives false, 0 and an empty string rather than throwing.
        val reader = AdConfigReader.getInstance(app)
        assertEquals(3, reader.getInt("inters_frequency_main"))
        assertTrue(reader.isEnabled("banner_enabled"))
        assertEquals(Triple(false, 0, ""), Triple(reader.isEnabled("x"), reader.getInt("x"), reader.getString("x")))

        // Firebase now holds other values, and nothing for the zone id (static source: the app's default wins).
        Firebase.remoteConfig.setDefaultsAsync(mapOf("inters_frequency_main" to 5, "banner_enabled" to false))
        try {
            // Firebase's values now win for these two keys.
            assertEquals(5, reader.getInt("inters_frequency_main"))
            assertFalse(reader.isEnabled("banner_enabled"))
            assertEquals("YOUR_BANNER_ZONE_ID", reader.getString("banner_zone_id"))

            // Marking the app debuggable and rebuilding the reader turns on test mode, in which
            // Firebase's 5 and false are ignored and the defaults 3 and true return.
            app.applicationInfo.flags = app.applicationInfo.flags or FLAG_DEBUGGABLE
            restartConfigReader()
            val testMode = AdConfigReader.getInstance(app)
            assertEquals(3, testMode.getInt("inters_frequency_main"))
            assertTrue(testMode.isEnabled("banner_enabled"))
        } finally {
            // Clears only the debuggable bit and keeps the other flags, then rebuilds the reader
            // so that later tests see the normal one.
            app.applicationInfo.flags = app.applicationInfo.flags and FLAG_DEBUGGABLE.inv()
            restartConfigReader()
            Firebase.remoteConfig.setDefaultsAsync(RemoteConfigDefaults.getDefaults())
        }
    }

    @Test
    fun revenueReachesAdjustWithTheTokensOfEachAd() = AdjustRecorder().use { adjust ->
        adjust.started(adjust.handler)
        // The test passes through the start screen, so both natives and the intro interstitial are
        // loaded or shown by the time the events are read.
        mainAfterStart()
        // Each native pays profile B at load, the intro interstitial profile C when shown, the banner nothing;
        // the placeholder's cpm 50 passes the 5 and 10 levels.
        assertEquals(listOf("B_5", "B_10", "B_5", "B_10", "C_5", "C_10").map { "ADJUST_TOKEN_$it" }, adjust.events.map { it.eventToken })
        // Each event's revenue is the cpm 50 divided by 100,000, which gives 0.0005 in USD.
        assertTrue(adjust.events.all { it.revenue == 50 / 100_000.0 && it.currency == "USD" })
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    fun adjustStartsWithTheTokenAndSecretFromTheStrings() = AdjustRecorder().use { adjust ->
        adjust.started(null)
        // The slot stays empty and the factory supplies the proxy, so the handler is the one the
        // SDK takes when the app starts, and its init records the config.
        AdjustFactory.setActivityHandler(adjust.handler)
        // As installed on a device: INTERNET granted before the app starts (Adjust refuses to start without it).
        InstrumentationRegistry.getInstrumentation().uiAutomation.grantRuntimePermission("uk.co.peldaria.talkinganimals.singingpet", Manifest.permission.INTERNET)
        // With the lazy application, this first getString creates the application, which is when
        // Adjust starts.
        val token = app.getString(R.string.ADJUST_APP_TOKEN) // the app starts here
        // single fails unless init was called exactly once.
        val config = adjust.configs.single()
        assertEquals(token, config.appToken)
        assertEquals(app.getString(R.string.ADJUST_SECRET_ID), config.secretId)
        val info = listOf(R.string.ADJUST_SECRET_INFO_1, R.string.ADJUST_SECRET_INFO_2, R.string.ADJUST_SECRET_INFO_3, R.string.ADJUST_SECRET_INFO_4)
        // The app secret is the four info strings joined in order with no separator.
        assertEquals(info.joinToString("") { app.getString(it) }, config.appSecret)
    }

    @Test
    fun premiumUserSeesNoAdsAndTheAdAreasAreHidden() {
        // commit writes synchronously, so the reader rebuilt next already sees ads disabled.
        app.getSharedPreferences("premium_ads_enabled", 0).edit().putBoolean("ads_enabled", false).commit()
        restartConfigReader()
        try {
            val main = mainAfterStart()
            assertEquals(View.GONE, main.findViewById<View>(R.id.bottom_banner).visibility)
            assertEquals(View.GONE, main.findViewById<View>(R.id.native_large).visibility)
            var ran = 0
            main.showAds { ran++ }
            // With ads off, showAds runs the action at once, with no idle time needed.
            assertEquals(1, ran)
        } finally {
            restartConfigReader()
            // These statics can hold native ads stored during the start; clearing them keeps later
            // tests from seeing ads left over from this one.
            SingingApp.firstNativeAd = null
            SingingApp.secondNativeAd = null
        }
    }
}
