/*
 * Checks under Robolectric each way the process screen gets a track. These are previewing and
 * downloading a library song into the cache, listing and selecting a WAV from the device's media
 * store, recording from the microphone, and the discard dialog before a processed track is
 * replaced. Each test opens the screen through openProcessScreen, which passes the server address
 * by system property. The list rows are worked through row, icon and click, which measure and lay
 * out the RecyclerView by hand before reading a row. Icons are compared by the drawable resource
 * id that Robolectric's shadow remembers.
 */
package uk.co.peldaria.talkinganimals.singingpet

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.ApiServer
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.ui.ShareViewModel
import uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessFragment
import uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoProcessState
import java.io.File
import java.net.URL

@RunWith(AndroidJUnit4::class)
class SongAudioTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * MainActivity past tutorial and consent, then the process screen opened as the image list opens it:
     * shared bitmap, then navigation. The dots are left out: they start the live preview, whose
     * render loop spins under Robolectric (SystemClock.sleep does not sleep) and floods the main looper.
     */
    private fun openProcessScreen(api: String = TestServer.start()): ProcessFragment {
        // The API address goes into the system property before the activity launches. The default
        // argument starts TestServer and uses its address.
        System.setProperty("singingpet.api.url", api)
        val main = launchMain().get()
        ViewModelProvider(main)[ShareViewModel::class.java]
            .fillSharedBitmap(BitmapFactory.decodeFile("stubs/server/images/cat_1.png"))
        val host = main.navHost()
        host.navController.navigate(R.id.processFragment)
        idle(100)
        // Once navigation has run, the process screen is the nav host's primary child fragment.
        return host.childFragmentManager.primaryNavigationFragment as ProcessFragment
    }

    private fun RecyclerView.row(i: Int): View {
        // measure(0, 0) passes UNSPECIFIED specs, then layout gives the list a fixed 1080 × 1920
        // box so that its rows get bound.
        measure(0, 0); layout(0, 0, 1080, 1920)
        idle(20) // the rows' bindings run on the next frame
        // Throws if row i has no bound view holder, for example when it falls outside the laid-out
        // height.
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Null when the ImageView has no drawable; otherwise the resource id the drawable was created
     * from.
     */
    private fun RecyclerView.icon(row: Int, id: Int) = row(row).findViewById<ImageView>(id).drawable?.let { shadowOf(it).createdFromResId }

    private fun RecyclerView.click(row: Int, id: Int) = row(row).findViewById<View>(id).performClick()

    /**
     * Depth-first search: the view itself is checked before its children, and children are checked
     * in index order. Returns the first TextView whose text equals text.
     */
    private fun View.withText(text: String): View? =
        if (this is TextView && this.text == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    /** The music library page, once it lists the API's three songs. */
    private fun ProcessFragment.musicLibraryPage(): RecyclerView {
        binding.imageMusicLib.performClick()
        // Waits until the adapter lists three songs, the count the server's library gives.
        return binding.rvMusicLibrary.also { list -> waitUntil { list.adapter?.itemCount == 3 } }
    }

    /**
     * Reads the list straight from the network view model. The !! calls fail if the binding has no
     * view model or the list has not loaded.
     */
    private fun ProcessFragment.musicLibrary() = binding.networkViewModel!!.getMusicLibraryList().value!!

    /**
     * Null once the dialog has been dismissed.
     */
    private fun ProcessFragment.discardDialog() =
        requireActivity().supportFragmentManager.findFragmentByTag("discard_dialog") as DialogFragment?

    @Test
    fun librarySongPlaysAPreviewAndSelectedIsDownloadedIntoTheCache() {
        val fragment = openProcessScreen()
        val list = fragment.musicLibraryPage()
        assertEquals(View.VISIBLE, list.visibility)
        val song = fragment.musicLibrary()[1]

        // As on a device, starting a player that is not prepared yet is an error.
        ShadowMediaPlayer.setCreateListener { _, player -> player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        // A 3 s song that takes 500 ms to prepare, so the second tap, 100 ms later, lands while
        // the player is still preparing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song.url)), ShadowMediaPlayer.MediaInfo(3000, 500))
        list.click(1, R.id.image_play_stop)
        idle(100)
        list.click(1, R.id.image_play_stop) // tapped again while it loads
        idle(1000)
        assertNull(ShadowToast.getLatestToast()) // no player error
        // Row 1 shows stop while row 0 keeps its play icon.
        assertEquals(R.drawable.ic_stop_black, list.icon(1, R.id.image_play_stop))
        assertEquals(R.drawable.ic_play_music, list.icon(0, R.id.image_play_stop))

        list.click(1, R.id.image_add_remove)
        // Polls until row 1 shows the check icon, because selecting a library song downloads it
        // first.
        waitUntil { list.icon(1, R.id.image_add_remove) == R.drawable.ic_check_btn }
        val cached = File(app.cacheDir, "audioFile.wav")
        // The cache file must hold the song's bytes exactly as the server serves them, and the
        // fragment must point at that file.
        assertArrayEquals(URL(song.url).readBytes(), cached.readBytes())
        assertEquals(cached.absolutePath, fragment.audioFilePath)
        assertEquals(R.drawable.ic_plus_yellow, list.icon(0, R.id.image_add_remove))
    }

    /** A song on the device, in the media store's Music folder. */
    private fun addAudio(name: String): Uri = app.contentResolver.let { resolver ->
        resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            // The Music/ relative path puts the row in the Music folder. The file's bytes are then
            // written through the URI the insert returns.
            put(MediaStore.Audio.Media.DISPLAY_NAME, name)
            put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/")
        })!!.also { uri -> resolver.openOutputStream(uri)!!.use { it.write(File("stubs/server/music/la_la_song.wav").readBytes()) } }
    }

    /**
     * Reads the DATA column, the file path the media store gave the row. It expects at least one
     * row.
     */
    private fun pathOf(audio: Uri) =
        app.contentResolver.query(audio, arrayOf(MediaStore.Audio.Media.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }

    @Test
    fun deviceWavIsListedPlayedAndSelectedByItsPath() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // An mp3 is added beside the WAV, so the one-row assertion below shows that the list keeps
        // only the .wav.
        val wav = addAudio("purr.wav").also { addAudio("purr.mp3") }
        val path = pathOf(wav)

        val fragment = openProcessScreen()
        fragment.binding.imageGalleryRecord.performClick()
        idle()
        val list = fragment.binding.rvGalleryMusic
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("purr.wav", list.row(0).findViewById<TextView>(R.id.text_music_name).text)

        // The player is told about the song by its content URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, wav), ShadowMediaPlayer.MediaInfo(3000, 0))
        list.click(0, R.id.image_play_stop)
        idle(100)
        assertEquals(R.drawable.ic_stop_black, list.icon(0, R.id.image_play_stop))

        list.click(0, R.id.image_add_remove)
        idle()
        assertEquals(R.drawable.ic_check_btn, list.icon(0, R.id.image_add_remove))
        // Selecting a device song uses its media store path as the track, with no copy into the
        // cache, and marks the track PROCESSED.
        assertEquals(path, fragment.audioFilePath)
        assertEquals(VideoProcessState.PROCESSED, fragment.binding.processViewModel!!.videoProcessState.value)
    }

    @Test
    fun deviceWavWhoseUriNoLongerOpensPlaysFromItsPath() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val wav = addAudio("purr.wav")
        val path = pathOf(wav)
        val fragment = openProcessScreen()
        fragment.binding.imageGalleryRecord.performClick()
        idle()
        val list = fragment.binding.rvGalleryMusic
        app.contentResolver.delete(wav, null, null) // gone from the media store, still on the disk
        // Only the file path is registered with the player, so the stop icon shows that play went
        // through the path once the URI no longer resolved.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(3000, 0))
        list.click(0, R.id.image_play_stop)
        idle(100)
        assertEquals(R.drawable.ic_stop_black, list.icon(0, R.id.image_play_stop))
    }

    @Test
    fun aSongDownloadThatFailsAddsNoTrack() {
        // The list came, then the connection went: the download fails.
        val offline = ApiServer.start(0)
        val fragment = openProcessScreen(offline.baseUrl())
        val list = fragment.musicLibraryPage()
        // The server is stopped only after the song list has loaded, so just the download fails.
        offline.stop()
        list.click(0, R.id.image_add_remove)
        idle()
        val state = fragment.binding.processViewModel!!.videoProcessState
        // After the failed download the state must come back to NONE.
        waitUntil { state.value == VideoProcessState.NONE }
        // TestServer.start() is called again for the tests that follow.
        TestServer.start()
    }

    @Test
    fun aSongDownloadStillRunningWhenTheUserLeavesIsHarmless() {
        val leaving = openProcessScreen()
        val songs = leaving.musicLibraryPage()
        // The expected size is read from the server before the download starts.
        val size = URL(leaving.musicLibrary()[0].url).readBytes().size.toLong()
        songs.click(0, R.id.image_add_remove)
        leaving.requireActivity().onBackPressedDispatcher.onBackPressed() // the user leaves while it downloads
        val cached = File(app.cacheDir, "audioFile.wav")
        // The download is judged complete when the cache file reaches the song's size, even though
        // the screen is gone.
        waitUntil { cached.length() == size }
        idle(100) // the download's callback, with the screen gone
    }

    @Test
    fun voiceRecordingCancelledIsDeletedAndStoppedGivesA16kMonoWavAfterItsTimerRuns() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        // Every read returns a full buffer after sleeping as long as a real microphone would take
        // to fill it. Recorded length therefore follows wall time: 32000 bytes take 1000 ms.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(size / 32L) // a microphone at 16 kHz mono 16-bit: 32 bytes a millisecond
                return size
            }
        })
        val fragment = openProcessScreen()
        val b = fragment.binding
        val wav = File(app.cacheDir, "audioFile.wav")

        b.imageAudioRecord.performClick()
        idle()
        assertEquals(View.VISIBLE, b.layoutRecording.visibility)
        // The WAV exists as soon as recording starts, and cancel must delete it.
        assertTrue(wav.exists())
        b.textCancel.performClick()
        idle(1000) // lets the cancelled timer loop see its stop (TimeUtils' flag is shared by all loops)
        assertFalse(wav.exists())
        assertEquals(View.VISIBLE, b.processLayoutStart.visibility)

        val times = mutableListOf<String>()
        // Collects every text the timer shows, from the second recording on.
        b.textRecordingTime.doAfterTextChanged { times += it.toString() }
        b.imageAudioRecord.performClick()
        idle()
        assertEquals(listOf("00:00"), times) // one timer: the second press adds no second observer
        waitUntil { times.last() == "00:01" }
        b.layoutRecordingStop.performClick()
        idle()
        assertEquals(View.VISIBLE, b.processLayoutStart.visibility)
        assertEquals(VideoProcessState.PROCESSED, b.processViewModel!!.videoProcessState.value)
        assertEquals(wav.absolutePath, fragment.audioFilePath)
        // After the 44-byte header, 32000 data bytes are one second at 16 kHz mono 16-bit, which
        // matches the timer having reached 00:01.
        assertTrue("a second of audio", wav.length() - 44 >= 32000)
    }

    @Test
    fun replacingAProcessedTrackAsksFirstAndOnlyYesReplacesIt() {
        val fragment = openProcessScreen()
        val list = fragment.musicLibraryPage()
        // Destructuring takes the first two songs of the list.
        val (first, second) = fragment.musicLibrary()
        val cached = File(app.cacheDir, "audioFile.wav")
        list.click(0, R.id.image_add_remove)
        waitUntil { list.icon(0, R.id.image_add_remove) == R.drawable.ic_check_btn }

        list.click(1, R.id.image_add_remove)
        idle()
        // No keeps the first track. The dialog closes, the state stays PROCESSED, row 0 stays
        // checked and the cache still holds the first song.
        fragment.discardDialog()!!.requireView().withText(app.getString(R.string.no))!!.performClick()
        idle()
        assertNull(fragment.discardDialog())
        assertEquals(VideoProcessState.PROCESSED, fragment.binding.processViewModel!!.videoProcessState.value)
        assertEquals(R.drawable.ic_check_btn, list.icon(0, R.id.image_add_remove))
        assertArrayEquals(URL(first.url).readBytes(), cached.readBytes())

        list.click(1, R.id.image_add_remove)
        idle()
        // Yes replaces the track: the second song downloads over the same cache file.
        fragment.discardDialog()!!.requireView().withText(app.getString(R.string.yes))!!.performClick()
        waitUntil { list.icon(1, R.id.image_add_remove) == R.drawable.ic_check_btn }
        assertNull(fragment.discardDialog())
        assertArrayEquals(URL(second.url).readBytes(), cached.readBytes())
    }
}
