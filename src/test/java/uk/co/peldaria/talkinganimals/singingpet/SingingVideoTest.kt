/*
 * Drives the process screen end to end under Robolectric: play must record lip-synced frames into
 * a video carrying the chosen track's audio, save and share must hand that file on, and with no
 * track nothing may happen. A separate test checks LipSyncPredictor on its own. Screen tests go
 * through openProcessScreen, which fills the ShareViewModel with the picture and markers before
 * navigating. singVideo then writes the WAV, registers the media the shadows should report, and
 * taps play. Its encoder callback reads both the players list and the output folder, so the player
 * listener must be in place before play is tapped.
 */
package uk.co.peldaria.talkinganimals.singingpet

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaFormat
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.custom.BodyPart
import uk.co.peldaria.talkinganimals.singingpet.custom.Dot
import uk.co.peldaria.talkinganimals.singingpet.custom.LipSyncPredictor
import uk.co.peldaria.talkinganimals.singingpet.ui.ShareViewModel
import uk.co.peldaria.talkinganimals.singingpet.ui.process.ProcessViewModel
import uk.co.peldaria.talkinganimals.singingpet.ui.process.VideoPlayState
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.sin

@RunWith(AndroidJUnit4::class)
class SingingVideoTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Set by openProcessScreen so that click and closeScreen can reach the activity. It stays null
     * in the predictor-only test.
     */
    private var screen: ActivityController<MainActivity>? = null

    // The picture's ten markers (those of cat_1 in the API stand-in, a 400 x 400 px picture).
    private val dots = ("EYE_LEFT 145 188,EYE_RIGHT 241 188,NOSE 193 226,MOUTH_LEFT 161 258,MOUTH_CENTER 193 266," +
        "MOUTH_RIGHT 224 258,FACE_LEFT 67 210,FACE_TOP 193 101,FACE_RIGHT 319 210,FACE_BOTTOM 193 318").split(",").map {
        // Each entry reads "TYPE x y", and TYPE must match a BodyPart constant name exactly or
        // valueOf throws. The same x and y fill both coordinate pairs of the Dot.
        val (type, x, y) = it.split(" ")
        Dot(x.toFloat(), y.toFloat(), x.toFloat(), y.toFloat(), 20f, BodyPart.valueOf(type), type)
    }

    /**
     * Runs after every test, including the one that never opens a screen; the null-safe chain
     * makes it do nothing there.
     */
    @After
    fun closeScreen() {
        // Destroying the fragment stops its render thread.
        screen?.pause()?.stop()?.destroy()
    }

    /** 1 s of 16 kHz mono 16-bit PCM, 44-byte header: silent, then a 440 Hz tone from [loudFrom] s on. */
    private fun writeWav(file: File, loudFrom: Double = 0.0): File {
        // n is one second at 16 kHz, so the data chunk is 2 × 16000 = 32000 bytes and the whole
        // buffer is 32044 bytes.
        val n = 16000
        val b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN)
        // The header fields go in WAV order: RIFF size (36 + data size), fmt chunk size 16, PCM
        // format 1, one channel, 16000 Hz, byte rate 32000 (16000 × 2), block align 2, 16 bits,
        // then the data size. The buffer is little-endian, as WAV requires.
        b.put("RIFF".toByteArray()).putInt(36 + 2 * n).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(2 * n)
        // Sample i stays zero while i < loudFrom × 16000, so loudFrom = 0.5 silences the first
        // 8000 samples. The step 0.1728 ≈ 2π × 440 / 16000 gives the 440 Hz tone, and amplitude
        // 16000 keeps it within the 16-bit range.
        for (i in 0 until n) b.putShort(if (i < loudFrom * 16000) 0 else (16000 * sin(i * 0.1728)).toInt().toShort())
        // The buffer is filled exactly to capacity, so array() is the whole file with no spare
        // bytes.
        file.writeBytes(b.array())
        return file
    }

    /** MainActivity (home, no tutorial) → the process screen with the picture and markers, as the image list opens it. */
    private fun openProcessScreen(): NavHostFragment {
        // The test server is running before the activity launches.
        TestServer.start()
        val controller = launchMain()
        screen = controller
        val main = controller.get()
        val share = ViewModelProvider(main)[ShareViewModel::class.java]
        // The markers and bitmap go into the activity-scoped view model before navigation, in the
        // same order the image list uses.
        share.fillDots(dots)
        share.fillSharedBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888))
        val host = main.navHost()
        host.navController.navigate(R.id.processFragment)
        // Lets the navigation and the fragment's first layout run on the main looper.
        idle(1000)
        return host
    }

    /**
     * Needs openProcessScreen to have set screen first. The second of idling afterwards lets the
     * click's follow-up work run before the test checks anything.
     */
    private fun click(id: Int) {
        screen!!.get().findViewById<View>(id).performClick()
        idle(1000)
    }

    /**
     * The fill bytes differ (1 and 2), so the merged file shows which bytes came from the video
     * track and which from the audio track.
     */
    private val videoSample = ByteArray(1000) { 1 }
    private val audioSample = ByteArray(500) { 2 }
    /**
     * Every MediaPlayer the app creates, collected by the create listener in singVideo. The
     * assertions expect exactly one.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()
    private val trackStates = mutableListOf<ShadowMediaPlayer.State>() // the track player's, at each frame the encoder is fed

    /**
     * The track where the library download (or a recording) leaves it, then play: returns the video once the
     * screen is back to STOP, and the number of 512 x 512 NV12 frames the H.264 encoder was fed.
     */
    private fun singVideo(): Pair<File, Int> {
        val host = openProcessScreen()
        // The track goes where the library download or a recording leaves it:
        // cacheDir/audioFile.wav.
        val wav = writeWav(File(app.cacheDir, "audioFile.wav"))
        // The device's media: the player knows the track; H.264 passes frames through (counted); the
        // extractor knows the AAC file's audio track and the recorded file's video track (found on frame 1).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(wav.path)), ShadowMediaPlayer.MediaInfo(1000, 0))
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        // The extractor will find the AAC file the app makes beside the WAV (the WAV path plus
        // _tmp.aac), with audioSample as its only sample.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(wav.path + "_tmp.aac"),
            MediaFormat.createAudioFormat("audio/mp4a-latm", 16000, 1), audioSample)
        // An NV12 frame is a full-size Y plane plus a half-size interleaved UV plane: 512 × 512 ×
        // 3 / 2 = 393216 bytes. Only inputs of exactly that size count as frames.
        val frameBytes = 512 * 512 * 3 / 2
        val frames = AtomicInteger()
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(frameBytes, frameBytes) { input, output ->
            if (input.remaining() == frameBytes) trackStates += players.single().state
            // The recorded file exists in the output folder only once frames arrive, so its video
            // track is registered on the first frame, before the merge reads it. single() requires
            // it to be the folder's only file.
            if (input.remaining() == frameBytes && frames.getAndIncrement() == 0) {
                val video = File(app.externalCacheDir, "SingingAnimals").listFiles()!!.single()
                ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.path),
                    MediaFormat.createVideoFormat("video/avc", 512, 512), videoSample)
            }
            // The encoder passes each input through unchanged.
            output.put(input)
        })
        click(R.id.image_play_stop_video)
        val process = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[ProcessViewModel::class.java]
        // Polls for up to 60 s until the play state returns to STOP, which the test treats as the
        // video being made.
        waitUntil(60_000) { process.isVideoPlaying().value == VideoPlayState.STOP }
        // At the end the folder must again hold exactly one file: the merged video in place of the
        // silent one.
        return File(app.externalCacheDir, "SingingAnimals").listFiles()!!.single() to frames.get()
    }

    @Test
    fun playRecordsLipSyncedFramesIntoTheVideoWithTheTrackAudio() {
        val (video, frames) = singVideo()
        // Under Robolectric SystemClock.sleep doesn't sleep, so the predictor has queued all its frames and
        // STOP_RECORD before the render loop takes its second command: the recording spans at least the
        // START frame and the END frame (on a device, one per 40 ms of audio).
        assertTrue("frames $frames", frames >= 2)
        // The track sounds from the first recorded frame on, and its player is released once the video is made.
        assertTrue(trackStates.last() == ShadowMediaPlayer.State.STARTED || trackStates.last() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED)
        // END is the shadow's state after release(), so the player was released and not merely
        // stopped.
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
        // What play leaves is the merged file (video track + the track's AAC) in place of the silent video.
        assertArrayEquals(videoSample + audioSample, video.readBytes())
    }

    @Test
    fun saveAfterTheRewardedAdCopiesTheVideoToDownloads() {
        val (video, _) = singVideo()
        // The device's media store for the Downloads insert: Robolectric's FakeMediaProvider refuses
        // RELATIVE_PATH "Download" for video/mp4, which a device's Downloads collection takes.
        val store = Robolectric.setupContentProvider(DownloadsStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        click(R.id.image_download)
        // Exactly one row was inserted, carrying the video MIME type.
        assertEquals("video/mp4", store.rows.single().getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // DownloadsStore writes under the public Download directory with the row's display name,
        // so the copy is found by the video's own file name.
        val copy = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), video.name)
        assertArrayEquals(video.readBytes(), copy.readBytes())
    }

    @Test
    fun shareStartsAChooserWithTheFileProviderUri() {
        forgetFileProviderRoots()
        val (video, _) = singVideo()
        click(R.id.image_share)
        val chooser = shadowOf(screen!!.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overloads fail fast if the extra is missing or has another
        // type.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "video/*", send.action to send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The authority must be the package name plus .fileProvider, and reading the URI back
        // through the resolver must give the video's exact bytes.
        assertEquals(app.packageName + ".fileProvider", uri.authority)
        assertArrayEquals(video.readBytes(), app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    fun withoutATrackOrVideoPlaySaveAndShareMakeNothing() {
        val host = openProcessScreen()
        // No track has been chosen, so play, save and share are all pressed with no audio.
        click(R.id.image_play_stop_video)
        click(R.id.image_download)
        click(R.id.image_share)
        val process = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[ProcessViewModel::class.java]
        assertEquals(VideoPlayState.NONE, process.isVideoPlaying().value)
        // list() returns null if the folder was never created, so an absent folder and an empty
        // folder both give null here.
        assertEquals(null, File(app.externalCacheDir, "SingingAnimals").list()?.firstOrNull())
        assertEquals(null, shadowOf(screen!!.get()).nextStartedActivity)
    }

    @Test
    fun lipSyncGives16ValuesPer40msFrameThatOpenWithLoudness() {
        val wav = writeWav(File(app.cacheDir, "a.wav"), loudFrom = 0.5)
        val predictor = LipSyncPredictor(app, wav.path)
        // Drains the predictor until nextFrame returns null.
        val frames = generateSequence { predictor.nextFrame() }.toList()
        // 1 s at 16 kHz → 8000 samples at 8 kHz, one 2240-sample window every 320: 8000 / 320 + 1.
        assertEquals(26, frames.size)
        assertTrue(frames.all { it.size == 16 })
        // Points 1-3 are the upper lip, 5-7 the lower (x, y pairs): the opening is their y distance.
        fun opening(f: FloatArray) = (f[11] + f[13] + f[15]) - (f[3] + f[5] + f[7])
        // The first nine frames come from the silent half and must equal frame 0. From frame 16
        // on, well into the 440 Hz half, every frame must open wider than frame 0.
        assertTrue(frames.take(9).all { it.contentEquals(frames[0]) })
        assertTrue(frames.drop(16).all { opening(it) > opening(frames[0]) })
    }
}

/** Stands in for the device's media store, as far as the save needs it: the row, and its file under its RELATIVE_PATH. */
private class DownloadsStore : ContentProvider() {
    /**
     * Inserted rows in order. A row's id is its 1-based position here; insert returns that id and
     * openFile reads it back.
     */
    val rows = mutableListOf<ContentValues>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        rows += values!!
        // The id is the new row count, so the first insert gets id 1.
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Subtracting 1 maps the 1-based id back to a list index. An id with no row throws.
        val row = rows[ContentUris.parseId(uri).toInt() - 1]
        // The file sits in the public directory named by the row's RELATIVE_PATH, created on
        // demand, under the row's DISPLAY_NAME. Whatever the app writes through this descriptor
        // therefore lands where the save test reads the copy.
        val dir = Environment.getExternalStoragePublicDirectory(row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val file = File(dir.apply { mkdirs() }, row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // parseMode turns mode strings such as "w" or "rw" into the descriptor's open flags.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }
    /**
     * Query, type, delete and update are not served: they give null or 0 rows.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
