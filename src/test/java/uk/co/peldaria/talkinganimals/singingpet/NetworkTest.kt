/*
 * These tests cover screens that fill from the HTTP API: a category's image list, the music
 * library on the process screen, and a list that must stay as it was when the server starts
 * failing. current() returns the fragment the nav host shows now. openCategory taps a home row and
 * waits until that fragment's list holds the expected count. rows() measures and lays out a list
 * at a fixed 1080 × 4000 px so every adapter position has a bound view to read. The failure test
 * runs its own ApiServer on a free port and swaps in a server that only answers 503 at the same
 * address.
 */
package uk.co.peldaria.talkinganimals.singingpet

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import server.ApiServer
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.databinding.ItemImageBinding
import uk.co.peldaria.talkinganimals.singingpet.databinding.ItemProcessMusicBinding
import uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessFragment
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.atomic.AtomicInteger

@RunWith(AndroidJUnit4::class)
class NetworkTest {

    /**
     * The primary navigation fragment of the nav host's child manager is the destination on
     * screen.
     */
    private fun MainActivity.current(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

    /** Taps the home row of [row] (0 = cats) and waits for the image list to show [count] rows. */
    private fun openCategory(main: MainActivity, row: Int, count: Int): RecyclerView {
        main.findViewById<RecyclerView>(R.id.rv_home).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // It waits for the exact count, not just an adapter, so an empty or partly filled list
        // does not pass.
        waitUntil { main.current()?.view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount == count }
        return main.current()!!.requireView().findViewById(R.id.rv_list)
    }

    private fun RecyclerView.rows(): List<View> {
        // findViewHolderForAdapterPosition returns null for positions that were not laid out. The
        // 4000 px height must therefore hold every row, or the !! below fails.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun imageListOfACategoryShowsTheServersItemsOfThatCategory() {
        val base = TestServer.start()
        val main = launchMain().get()
        val list = openCategory(main, 1, 3)
        val shown = list.rows().map { DataBindingUtil.getBinding<ItemImageBinding>(it)!!.imagesModel!! }
        assertEquals(listOf("dog", "dog", "dog"), shown.map { it.category })
        // Thumb URLs are built from the server's base URL, for example base +
        // "images/dog_1_thumb.png" for the first dog.
        assertEquals((1..3).map { "${base}images/dog_${it}_thumb.png" }, shown.map { it.thumb })
        // Each image carries its own ten face dots.
        assertEquals(10, shown[0].custom_dots.size)
    }

    @Test
    fun musicLibraryShowsTheServersSongs() {
        TestServer.start()
        val controller = launchMain()
        val main = controller.get()
        try {
            val list = openCategory(main, 0, 3)
            Thread.sleep(800) // the interstitial drops a second display request within 750 ms of real time
            list.rows()[0].performClick()
            waitUntil { main.current() is ProcessFragment }
            main.findViewById<View>(R.id.image_music_lib).performClick()
            val music = main.findViewById<RecyclerView>(R.id.rv_music_library)
            // The library is filled only after the request answers, so the wait needs both
            // visibility and three items.
            waitUntil { music.visibility == View.VISIBLE && music.adapter?.itemCount == 3 }
            val names = music.rows().map { DataBindingUtil.getBinding<ItemProcessMusicBinding>(it)!!.musicModel!!.name }
            assertEquals(listOf("La La Song", "Happy Tune", "Pet Chorus"), names)
        } finally {
            // destroying the process screen stops its preview's render thread
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun aFailedResponseLeavesTheImageListAsItWas() {
        // Port 0 lets ApiServer take a free port. The system property points the app at it.
        val own = ApiServer.start(0)
        val address = URI(own.baseUrl()).let { InetSocketAddress(it.host, it.port) }
        System.setProperty("singingpet.api.url", own.baseUrl())
        // Created unbound: it is bound only after the first server stops, so it can take the same
        // address.
        val failing = HttpServer.create()
        try {
            val controller = launchMain()
            openCategory(controller.get(), 0, 3)
            // From now on the server answers every request with 503; the list's view made again refills it.
            own.stop()
            val requests = AtomicInteger()
            failing.bind(address, 0)
            // Every request is counted and answered 503 with no body (length -1).
            failing.createContext("/") { requests.incrementAndGet(); it.sendResponseHeaders(503, -1); it.close() }
            failing.start()
            // Recreating the activity builds the list's view again, which asks the failing server.
            controller.recreate()
            waitUntil { requests.get() > 0 }
            // About a second of looper idling mixed with real sleeps lets the failed response be
            // handled before the list is checked.
            repeat(10) { idle(100); Thread.sleep(50) }
            val list = controller.get().current()!!.requireView().findViewById<RecyclerView>(R.id.rv_list)
            assertEquals(3, list.adapter?.itemCount)
            // The progress bar must be hidden again after the failure.
            assertEquals(View.GONE, controller.get().findViewById<View>(R.id.progress_bar).visibility)
        } finally {
            failing.stop(0)
            // TestServer starts again so later tests find the usual API.
            TestServer.start()
        }
    }
}
