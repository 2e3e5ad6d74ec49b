/*
 * Helpers that let Robolectric tests drive the app: main-looper work runs only when a test idles
 * it, either for a span of fake time or until another thread's work is done, and process-wide
 * state (one loopback API server, FileProvider's cached roots) is set up or cleared across tests.
 */
package uk.co.peldaria.talkinganimals.singingpet

import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ApiServer
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import java.time.Duration

/** Runs the main looper's tasks that are due within [millis] of fake time. */
fun idle(millis: Long = 0) {
    // With millis 0 the fake clock stays put and only tasks already due run; idle(1000) also runs
    // posts delayed by up to a second.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/**
 * Idles the main looper until [done] holds, for work that ends on other threads (network, codecs,
 * downloads); fails after [timeoutMillis] of real time.
 */
fun waitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        // The deadline is real time, while each round moves the fake clock 100 ms. A condition
        // that is already true returns at once without idling, and one that never holds throws
        // IllegalStateException after about timeoutMillis of wall time.
        check(System.currentTimeMillis() < end) { "timed out" }
        idle(100)
        // The real pause gives worker threads time to progress between rounds.
        Thread.sleep(10)
    }
}

/** The API stand-in, started once on loopback; the app reaches it through ApiConfig's setting. */
object TestServer {
    /**
     * Port 0 takes any free port; lazy starts the server on the first start() and keeps it for the
     * rest of the JVM.
     */
    private val server: ApiServer by lazy { ApiServer.start(0) }

    fun start(): String {
        // The property is set on every call, not just the first, so each test that calls start
        // sets it again.
        System.setProperty("singingpet.api.url", server.baseUrl())
        return server.baseUrl()
    }
}

/**
 * FileProvider keeps the roots it resolved (under the first test's temp dirs) in a static cache
 * that outlives a test; a device process has only one set. Forget them before a test shares a file.
 */
fun forgetFileProviderRoots() {
    // The field is static, so get takes null; after the clear, the next shared file resolves its
    // roots again.
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}

/** MainActivity as the static menu's home item opens it (key 880: no tutorial, no consent), set up. */
fun launchMain(key: Int = 880): ActivityController<MainActivity> {
    val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        .putExtra("singing_pet_static_menu_key", key)
    // setup() takes the activity through create, start, resume and visible before the second of
    // fake idling.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle(1000) }
}

/** The activity's nav host, which holds the screen shown. */
fun MainActivity.navHost(): NavHostFragment =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
