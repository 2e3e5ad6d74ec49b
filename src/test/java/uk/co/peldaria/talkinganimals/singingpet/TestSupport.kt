package uk.co.peldaria.talkinganimals.singingpet

import android.os.Looper
import androidx.core.content.FileProvider
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.time.Duration

/** Runs the main looper's tasks that are due within [millis] of fake time. */
fun idle(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/**
 * Idles the main looper until [done] holds, for work that ends on other threads (network, codecs,
 * downloads); fails after [timeoutMillis] of real time.
 */
fun waitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idle(100)
        Thread.sleep(10)
    }
}

/** The API stand-in, started once on loopback; the app reaches it through ApiConfig's setting. */
object TestServer {
    private val server: ApiServer by lazy { ApiServer.start(0) }

    fun start(): String {
        System.setProperty("singingpet.api.url", server.baseUrl())
        return server.baseUrl()
    }
}

/**
 * FileProvider keeps the roots it resolved (under the first test's temp dirs) in a static cache
 * that outlives a test; a device process has only one set. Forget them before a test shares a file.
 */
fun forgetFileProviderRoots() {
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}
