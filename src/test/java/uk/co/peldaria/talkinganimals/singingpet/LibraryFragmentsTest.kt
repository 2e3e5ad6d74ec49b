/*
 * These tests check that image-list thumbnails load through Coil at the size of each ImageView's
 * content area, without its padding. They also call methods on kotlin.text.g, b2 and t and compare
 * the results with fixed expected values. The thumbnail test installs its own Coil ImageLoader,
 * whose EventListener records the size Coil resolved for each target view. The After hook resets
 * Coil so that loader does not carry over into later tests.
 */
package uk.co.peldaria.talkinganimals.singingpet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import coil.Coil
import coil.EventListener
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.result
import coil.size.Dimension
import coil.size.Size
import coil.target.ViewTarget
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.b2
import okio.t
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import uk.co.peldaria.talkinganimals.singingpet.ui.list.ImageAdapter
import java.io.File

@RunWith(AndroidJUnit4::class)
class LibraryFragmentsTest {

    /**
     * Coil.reset drops the loader the test installed, so the recording listener never reaches
     * another test in the same process.
     */
    @After
    fun resetCoil() = Coil.reset()

    @Test
    fun thumbnailsLoadThroughCoilAtTheirImageViewSizeLessItsPadding() {
        TestServer.start()
        val app = ApplicationProvider.getApplicationContext<Context>()
        val resolved = mutableMapOf<View, Size>() // the size coil resolved for each target view
        // resolveSizeEnd fires once Coil knows the size of the target. For view targets, the size
        // is stored under the view so it can be compared with the view's own dimensions.
        Coil.setImageLoader(ImageLoader.Builder(app).eventListener(object : EventListener {
            override fun resolveSizeEnd(request: ImageRequest, size: Size) {
                (request.target as? ViewTarget<*>)?.let { resolved[it.view] = size }
            }
        }).build())
        // Home (static-menu key 880) → first category → interstitial → image list
        val main = launchMain().get()
        // The first home row leads through the interstitial to the image list. Its rows come from
        // TestServer, hence the 30 s limit.
        main.findViewById<RecyclerView>(R.id.rv_home).getChildAt(0).performClick()
        waitUntil(30_000) { main.findViewById<RecyclerView>(R.id.rv_list)?.childCount?.let { it > 0 } == true }
        val list = main.findViewById<RecyclerView>(R.id.rv_list)
        // The row's first child is the thumbnail ImageView.
        val image = (list.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView
        waitUntil(30_000) { image.result is SuccessResult }
        assertEquals(160, image.height)
        // With no padding, Coil resolves exactly the view's width by 160.
        assertEquals(Size(Dimension(image.width), Dimension(160)), resolved[image])

        // The row bound again by the adapter's own bind once its image has padding.
        val holder = list.getChildViewHolder(list.getChildAt(0)) as ImageAdapter.MyViewHolder
        // Padding (left 10, top 20, right 30, bottom 40) shrinks the content width by 10 + 30 = 40
        // and the height by 20 + 40 = 60, so 160 becomes 100.
        image.setPadding(10, 20, 30, 40)
        holder.bind(holder.binding.imagesModel!!)
        // Rebinding starts a new request. The wait lasts until its resolved height, 100, replaces
        // the earlier 160.
        waitUntil { resolved[image]?.height == Dimension(160 - 60) }
        assertEquals(Size(Dimension(image.width - 40), Dimension(160 - 60)), resolved[image])
    }

    /** kotlin.text.g extends a stdlib part class that Kotlin can't see, so Kotlin reaches it reflectively. */
    private fun strings(name: String, vararg args: Any?): Any? =
        Class.forName("kotlin.text.g").declaredMethods.single { it.name == name }.invoke(null, *args)

    @Test
    fun stringFacadeCallsTheStdlibFunctionsItStandsFor() {
        // substringAfterLast (not After, Before or BeforeLast); mask bit 2 = missing value is the text
        assertEquals("c", strings("A0", "a/b/c", '/', "none", 0, null))
        // With mask 0 and no '/' in the text, the given missing value "none" comes back.
        assertEquals("none", strings("A0", "abc", '/', "none", 0, null))
        assertEquals("abc", strings("A0", "abc", '/', "none", 2, null))
        // split(delimiters, ignoreCase, limit): bit 2 drops ignoreCase to false, bit 4 limit to 0
        assertEquals(listOf("a", "c", "d"), strings("n0", "aBcbd", charArrayOf('b'), true, 0, 0, null))
        // A limit of 2 stops after two pieces. The uppercase 'B' stays inside the first piece.
        assertEquals(listOf("aBc", "d"), strings("n0", "aBcbd", charArrayOf('b'), true, 0, 2, null))
        assertEquals(listOf("aBcbd"), strings("n0", "aBcbd", charArrayOf('b'), true, 1, 0, null))
        assertEquals(listOf("a", "c", "d"), strings("n0", "aBcbd", charArrayOf('b'), true, 1, 4, null))
        // indexOf from a start index; lastIndexOf from the end when its index is masked
        assertEquals(3, strings("T", "abab", 'b', 2, false, 0, null))
        assertEquals(3, strings("Y", "abab", 'b', 0, false, 2, null))
        // Expected result: the text before the last '/', so "x/y/z" gives "x/y".
        assertEquals("x/y", strings("G0", "x/y/z", '/', "", 0, null))
    }

    @Test
    fun jobFacadeCallsTheJobFunctionsItStandsFor() {
        val parent = b2.a(null)
        val child = b2.b(parent, 0, null)
        val loose = b2.b(parent, 1, null)
        // The first call made with child is expected among the parent's children, and the one made
        // with mask 1 is not.
        assertTrue(child in parent.children.toList())
        assertFalse(loose in parent.children.toList())
        assertSame(child, b2.h(child))
        // cancel(context, cause): mask bit 1 drops the cause to its default, null
        b2.d(child, CancellationException("stop"), 1, null)
        assertFalse(child.isActive)
        assertTrue(parent.isActive)
        // runCatching captures the throw from the call on the cancelled child. It must be a
        // CancellationException carrying the default message, not "stop".
        val thrown = runCatching { b2.g(child) }.exceptionOrNull()
        assertTrue(thrown is CancellationException)
        assertEquals("Job was cancelled", thrown?.message)
    }

    @Test
    fun okioFacadeCallsTheOkioFunctionsItStandsFor() {
        val file = File.createTempFile("facade", ".txt")
        // The first write creates "ab". The two calls after it are expected to append, so the file
        // reads "abcdef".
        t.b(t.f(file.outputStream())).writeUtf8("ab").close()
        t.b(t.e(file, true)).writeUtf8("cd").close()
        t.b(t.h(file, true, 0, null)).writeUtf8("ef").close()
        assertEquals("abcdef", t.c(t.i(file)).readUtf8())
        // With mask 1 the next write replaces the file's content, so only "gh" is read back.
        t.b(t.h(file, true, 1, null)).writeUtf8("gh").close()
        assertEquals("gh", t.c(t.j(file.inputStream())).readUtf8())
        file.delete()
    }
}
