/*
 * Handles the app's media files on disk. It creates temporary MP4 files in the external cache,
 * deletes files by path, and lists device audio as MusicModel items, keeping only names that
 * contain ".wav". It also copies a finished video into the public Downloads folder: below Android
 * Q it writes through plain file streams, and from Q on it inserts a MediaStore Downloads entry.
 * Both paths then show a short Snackbar.
 */
package uk.co.peldaria.talkinganimals.singingpet.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import com.CodeBoy.MediaFacer.AudioGet
import com.CodeBoy.MediaFacer.MediaFacer
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.model.MusicModel

object FileHelper {

    fun createVideoFile(activity: Activity): File {
        val dir = File(
            activity.externalCacheDir?.absolutePath + "/SingingAnimals/"
        )
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // createTempFile adds a generated string between the prefix and the ".mp4" suffix and
        // creates the empty file, so two calls in the same millisecond still get distinct paths.
        return File.createTempFile(
            "video_" + System.currentTimeMillis(),
            ".mp4", dir
        )
    }

    fun deleteFile(path: String) {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    fun getWavMusicModels(context: Context?): List<MusicModel> {
        val audioList = MediaFacer.withAudioContex(context)
            .getAllAudioContent(AudioGet.externalContentUri)
        val musicModels: MutableList<MusicModel> = ArrayList()
        for (audio in audioList) {
            musicModels.add(
                MusicModel(
                    audio.name,
                    null,
                    audio.assetFileStringUri,
                    audio.filePath
                )
            )
        }
        // The filter is a case-sensitive substring test on the name, so a name such as "song.WAV"
        // is dropped.
        return musicModels.filter { it.name.contains(".wav") }
    }

    /**
     * Returns null and does nothing when context is null; otherwise it runs the copy and the
     * Snackbar and returns Unit.
     */
    fun saveVideoToDownloads(context: Context?, view: View, sharingVideoFile: File?): Unit? = context?.let {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val fileDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

            // With a null file, fis is null, so the target is named video.mp4 and no bytes are
            // copied into it.
            sharingVideoFile?.let { FileInputStream(it) }.use { fis ->
                FileOutputStream(
                    File(
                        fileDir, sharingVideoFile?.name ?: "video.mp4"
                    )
                ).use { fos ->
                    fis?.copyTo(fos)
                }
            }
        } else {
            val contentValues = ContentValues().apply {
                put(
                    MediaStore.Downloads.DISPLAY_NAME,
                    sharingVideoFile?.name
                )
                put(
                    MediaStore.Downloads.MIME_TYPE,
                    "video/mp4"
                )
                put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            val resolver = context.contentResolver
            val uri = resolver?.insert(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                contentValues
            )
            // Bytes are copied only when the insert returned a uri and both the input and output
            // streams are non-null.
            if (uri != null) {
                sharingVideoFile?.let { FileInputStream(it) }.use { fis ->
                    resolver.openOutputStream(uri).use { fos ->
                        if (fos != null && fis != null) {
                            fis.copyTo(fos)
                        }
                    }
                }
            }
        }

        Snackbar.make(
            view,
            context.getString(R.string.video_saved),
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
