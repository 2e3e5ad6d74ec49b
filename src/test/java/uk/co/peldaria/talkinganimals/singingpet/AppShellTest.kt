/*
 * Robolectric tests that drive the app shell: the launch from StartActivity to MainActivity, the
 * static notification's menu actions, the first-run tutorial, the navigation drawer, the settings
 * switch and back-button handling. The extension helpers act on MainActivity the way a user would:
 * they pick a drawer item by menu id or send a back key press. Each then idles the main looper so
 * that posted navigation and dialogs exist before the assertions run. The drawer slides open and
 * shut, so settle steps its scroll frame by frame after any action that moves it. Tests that reach
 * network-backed screens call TestServer.start first.
 */
package uk.co.peldaria.talkinganimals.singingpet

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.zaltetor.admost.consent.ZalteTorGDPRDialog
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.activity.StartActivity
import uk.co.peldaria.talkinganimals.singingpet.tutor.TutorDialog
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class AppShellTest {

    /**
     * A getter, so each use asks ApplicationProvider for the current test's application instead of
     * keeping one from construction.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * This is read fresh on every access, so a count taken after a click reflects the posts and
     * cancels the click caused.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun MainActivity.nav(): NavController = navHost().navController

    private fun MainActivity.drawerItem(id: Int) {
        // performIdentifierAction runs the item through the NavigationView's selection listener as
        // a tap would. The 100 ms idle then lets the navigation and dialogs it posts take effect.
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        idle(100)
    }

    private fun MainActivity.pressBack() {
        // A full press, down then up, as hardware sends it. The idle after it lets the back
        // handling finish before the caller asserts.
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle(100)
    }

    /** Runs the drawer's slide to its end, as the frames a device draws would. */
    private fun settle(drawer: DrawerLayout) = repeat(40) {
        // Each step advances the drawer's slide and lets 16 ms of looper time pass, so 40 steps
        // give 640 ms of frames in all.
        drawer.computeScroll()
        idle(16)
    }

    private fun swipe(view: View, fromX: Float, toX: Float) {
        // All three events share the down time t and a fixed y of 100, and x passes through the
        // midpoint. For example, 300 → 175 → 50 is a leftward swipe, which pages the tutorial
        // forward.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100f, 0))
    }

    @Test
    fun launchGoesThroughTheIntroAdToHomeWithSixCategories() {
        // setup runs the activity through resume. Three seconds of looper time let the start
        // screen's delayed hand-off start MainActivity.
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        // MainActivity is built from the exact intent StartActivity started, so any extras it
        // added reach it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = main.findViewById<RecyclerView>(R.id.rv_home)
        assertEquals(6, list.adapter?.itemCount)
        // the remote notifications were set up at start
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("remote_notification"))
    }

    @Test
    fun staticMenuCatsItemOpensTheCatsListWithoutTutorialOrIntroAd() {
        TestServer.start()
        // After TestServer.start, exactly one notification is posted. The test fires its action
        // whose title is the cats string, which sends that action's PendingIntent.
        val cats = notifications.single().actions.single { it.title == app.getString(R.string.cats) }
        cats.actionIntent.send()
        // The activity the PendingIntent started is read from the application shadow.
        // StartActivity finishes at once and passes the static-menu extra on to MainActivity.
        val start = Robolectric.buildActivity(StartActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(start.isFinishing)
        val next = shadowOf(start).nextStartedActivity
        assertEquals(881, next.getIntExtra("singing_pet_static_menu_key", 0))

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle(1000)
        assertEquals(R.id.imageListFragment, main.nav().currentDestination?.id)
        assertEquals("cat", main.nav().currentBackStackEntry?.arguments?.getString("category"))
        // A launch from the static menu skips the tutorial, so no TutorDialog fragment may exist.
        assertTrue(main.supportFragmentManager.fragments.none { it is TutorDialog })
    }

    @Test
    fun tutorialPagesBySwipeAndNextThenWaitsForTheInterstitialAndAsksConsent() {
        // The activity is only created and started. Resume comes later, and until then the
        // tutorial's next button stays hidden.
        val ctl = Robolectric.buildActivity(MainActivity::class.java).create().start()
        val main = ctl.get()
        val tutor = main.supportFragmentManager.fragments.filterIsInstance<TutorDialog>().single()
        val b = tutor.binding
        assertEquals(app.getString(R.string.tut_title_1), b.tutorTitle.text)
        // A right-to-left swipe pages forward, and the reverse swipe on the next line pages back
        // to the first title.
        swipe(b.mainLayout, 300f, 50f)
        assertEquals(app.getString(R.string.tut_title_2), b.tutorTitle.text)
        swipe(b.mainLayout, 50f, 300f)
        assertEquals(app.getString(R.string.tut_title_1), b.tutorTitle.text)

        b.imageNextStart.performClick()
        assertEquals(app.getString(R.string.tut_title_2), b.tutorTitle.text)
        // the interstitial hasn't answered yet: no way on
        assertFalse(b.imageNextStart.isVisible)
        assertTrue(b.textNextStart.isVisible)
        // A forward swipe on the last page neither closes the dialog nor moves on.
        swipe(b.mainLayout, 300f, 50f)
        assertTrue(tutor.dialog!!.isShowing)
        // Resuming and showing the activity lets the interstitial answer, which shows the next
        // button.
        ctl.resume().visible()
        assertTrue(b.imageNextStart.isVisible)
        b.imageNextStart.performClick()
        // Two seconds of looper time let the tutorial dismiss and the consent dialog be added in
        // its place.
        idle(2000)
        assertTrue(main.supportFragmentManager.fragments.none { it is TutorDialog })
        assertTrue(main.supportFragmentManager.fragments.any { it is ZalteTorGDPRDialog })
    }

    @Test
    fun drawerItemsShareTheAppRateItOpenSettingsAndACategory() {
        TestServer.start()
        val main = launchMain().get()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer toggle is the toolbar's single ImageButton child. Clicking it starts the
        // slide that settle then finishes.
        main.findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().single().performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // Share closes the drawer and starts a chooser that wraps an ACTION_SEND intent.
        main.drawerItem(R.id.nav_share)
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)

        main.drawerItem(R.id.nav_rate)
        // Rate opens a dialog, which the test finds as the latest shown dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        main.drawerItem(R.id.nav_settings)
        assertEquals(R.id.settingsFragment, main.nav().currentDestination?.id)

        // A category item passes through the interstitial, hence the 1 s idle, and opens the image
        // list with "rare" as its argument.
        main.drawerItem(R.id.nav_rare_animals)
        idle(1000)
        assertEquals(R.id.imageListFragment, main.nav().currentDestination?.id)
        assertEquals("rare", main.nav().currentBackStackEntry?.arguments?.getString("category"))
    }

    @Test
    fun settingsSwitchCancelsAndPostsTheStaticNotification() {
        val main = launchMain().get()
        main.drawerItem(R.id.nav_settings)
        val switch = main.findViewById<SwitchCompat>(R.id.switch_notif)
        // The switch starts checked with exactly one notification posted. Each click toggles it:
        // the first cancels the notification and the second posts it again.
        assertTrue(switch.isChecked)
        assertEquals(1, notifications.size)
        switch.performClick()
        assertEquals(0, notifications.size)
        switch.performClick()
        assertEquals(1, notifications.size)
    }

    @Test
    fun backClosesTheDrawerThenLeavesOtherScreensThenAsksOnHomeBeforeLeaving() {
        val main = launchMain().get()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer opens without animation, so it is fully open before the first back press.
        drawer.openDrawer(GravityCompat.START, false)
        // The first back press closes the drawer and leaves the screen as it is.
        main.pressBack()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        main.drawerItem(R.id.nav_settings)
        main.pressBack()
        assertEquals(R.id.homeFragment, main.nav().currentDestination?.id)
        // A null latest dialog means no dialog has been shown so far in this test, so leaving
        // settings asked nothing.
        assertNull(ShadowDialog.getLatestDialog())

        // Back on home shows a leave dialog. Cancel dismisses it and keeps the activity running.
        main.pressBack()
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.text_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)

        main.pressBack()
        // The second back press shows a new dialog, and continue finishes the activity.
        dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.text_continue).performClick()
        assertTrue(main.isFinishing)
    }
}
