/*
 * Runs the app from its launcher intent under Robolectric with native graphics, through the launch
 * screen, two tutorial pages and the consent dialog to the home screen, saving a numbered PNG of
 * each screen. Moving between activities is done by hand: StartActivity's next started intent is
 * taken from its shadow and used to build MainActivity. Both tap and shot rely on windows, which
 * gathers every root view from the window manager shadow and keeps those whose context unwraps to
 * the given activity. Dialogs are therefore found and drawn along with the activity. The
 * screenshot folder comes from a system property, with a default.
 */
package uk.co.peldaria.talkinganimals.singingpet

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.activity.StartActivity
import java.io.File

/**
 * The start (README): runs the app from its launcher activity as a device would, against the API
 * stand-in on loopback, through the intro, the tutorial and the consent dialog to the home screen,
 * and saves a screenshot of each screen it shows. Run it with `mvn -B test -Dtest=Start`.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class Start {
    private val dir = File(System.getProperty("screenshot.dir", "target/screenshots"))
    /**
     * Numbers the screenshots in capture order.
     */
    private var count = 0

    @Test
    fun run() {
        println("API stand-in: " + TestServer.start())
        // as installed on a device: INTERNET is granted before the app starts (Adjust needs it)
        InstrumentationRegistry.getInstrumentation().uiAutomation
            .grantRuntimePermission("uk.co.peldaria.talkinganimals.singingpet", Manifest.permission.INTERNET)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The launcher intent the package manager reports for the app, the one a device's home
        // screen would use. !! fails if the manifest declares none.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val start = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        shot("start", start)
        // the intro interstitial loads, shows (the stand-in opens no screen) and hands on
        waitUntil { shadowOf(start).peekNextStartedActivity() != null }
        val main: Activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity)
            .setup().get()
        idle(1000)
        shot("tutorial-1", main)
        tap(main, R.id.image_next_start)
        shot("tutorial-2", main)
        tap(main, R.id.image_next_start)
        idle(3000)
        shot("consent", main)
        // The consent dialog's yes button comes from a library's resources, not the app's R.
        tap(main, com.github.zaltetor.admost.R.id.btn_yes)
        idle(1000)
        shot("home", main)
        println("Screenshots: " + dir.absolutePath)
    }

    /** Taps the view with this id in the front-most window that shows one. */
    private fun tap(activity: Activity, id: Int) {
        // Searches the newest window first, so a dialog's view wins over a view with the same id
        // beneath it. firstNotNullOf throws if no shown view has the id.
        windows(activity).reversed().firstNotNullOf { it.findViewById<View>(id)?.takeIf(View::isShown) }.performClick()
        idle(1000)
    }

    /** The activity's window and its dialogs', oldest first. */
    private fun windows(activity: Activity): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.filter { owner(it.context) === activity }

    /**
     * Unwraps wrapper contexts, such as themed ones around a dialog, until it reaches an Activity
     * or a context that is not a wrapper.
     */
    private fun owner(context: Context): Context =
        if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    /** Draws the activity and the dialogs over it, as the screen shows them. */
    private fun shot(name: String, activity: Activity) {
        val root = activity.window.decorView
        // At w360dp-h640dp-xhdpi the decor view measures 720 × 1280 px, and the bitmap takes that
        // size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (view in windows(activity)) {
            // The activity's own decor view is already drawn, and hidden windows are skipped.
            if (view === root || !view.isShown) continue
            canvas.save()
            // Each dialog is centred by offsetting it half the size difference: a 600 px wide
            // dialog on the 720 px screen is drawn 60 px in.
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        dir.mkdirs()
        // %02d pads the counter, giving names such as 01-start.png that sort in capture order.
        val file = File(dir, "%02d-%s.png".format(++count, name))
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
