package uk.co.peldaria.talkinganimals.singingpet.helper

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.widget.Toast
import java.io.FileNotFoundException
import java.io.IOException
import logcat.LogPriority
import logcat.logcat
import uk.co.peldaria.talkinganimals.singingpet.model.MusicModel

/**
 * Owns at most one MediaPlayer and reports each play, pause, stop and error through
 * onPlayerListener.
 */
class MusicPlayer(
    private val context: Context,
    private val onPlayerListener: PlaybackListener
) {
    private var musicModel: MusicModel? = null
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Does nothing if no player exists. Clearing musicModel makes the next play() of the same
     * track reload it instead of toggling.
     */
    fun release() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.release()
            mediaPlayer = null
            musicModel = null
            onPlayerListener.playing(false)
        }
    }

    fun play(musicModel: MusicModel) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        // Same track again toggles between pause and resume
        if (this.musicModel == musicModel) {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer!!.pause()
                onPlayerListener.playing(false)
            } else {
                mediaPlayer!!.start()
                onPlayerListener.playing(true)
            }
            return
        }

        // Stored once the track is prepared, so a repeat call with an equal model toggles only a
        // playable track; while it loads, or after an error, the call loads it again.
        this.musicModel = null

        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer!!.stop()
        }
        // reset() returns the player to the idle state. setDataSource() throws
        // IllegalStateException in any other state.
        mediaPlayer!!.reset()

        // A remote url wins over the gallery fields. A source that fails to load is reported as
        // an error.
        try {
            if (musicModel.url != null) {
                mediaPlayer!!.setDataSource(context, Uri.parse(musicModel.url))
            } else {
                val mediaUri = Uri.parse(musicModel.galleryUri)
                val descriptor = try {
                    context.contentResolver?.openAssetFileDescriptor(mediaUri, "r")?.apply { close() }
                } catch (e: FileNotFoundException) {
                    null
                }
                // The descriptor only checks that the content URI can be opened, and is closed
                // again. Otherwise the raw file path is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && descriptor != null) {
                    mediaPlayer!!.setDataSource(context, mediaUri)
                } else {
                    mediaPlayer!!.setDataSource(musicModel.galleryFilePath)
                }
            }
        } catch (e: IOException) {
            Toast.makeText(context, "Error occurred!", Toast.LENGTH_SHORT).show()
            onPlayerListener.playing(false)
            return
        }

        // Playback starts only in the prepared callback, after the asynchronous preparation
        // finishes.
        mediaPlayer?.prepareAsync()
        mediaPlayer?.setOnPreparedListener {
            this.musicModel = musicModel
            it.start()
            onPlayerListener.playing(true)
        }
        mediaPlayer?.setOnCompletionListener {
            onPlayerListener.playing(false)
        }

        mediaPlayer!!.setOnErrorListener { _, what, extra ->
            logcat(LogPriority.DEBUG){"mp error: what:$what extra:$extra"}
            Toast.makeText(context, "Error occurred!", Toast.LENGTH_SHORT).show()
            onPlayerListener.playing(false)
            this.musicModel = null
            // Returning false makes MediaPlayer also call the completion listener.
            false
        }
    }

    interface PlaybackListener {
        fun playing(isPlaying: Boolean)
    }
}
