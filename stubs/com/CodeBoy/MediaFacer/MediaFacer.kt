// Stand-in for MediaFacer (com.CodeBoy.MediaFacer), which is not served. Here
// MediaLoader.withAudio(context).getAudioContent(source) queries MediaStore.Audio at the given content uri
// (AudioQuery.EXTERNAL_SOURCE: all audio on shared storage) and lists each item's display name, file path
// and content uri. A null context has nothing to query and lists nothing.
package com.CodeBoy.MediaFacer

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object AudioQuery {
    @JvmField
    val EXTERNAL_SOURCE: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
}

/** One audio item: [name] is its display name, [path] its file path, [uri] its content uri as a string. */
class AudioContent(val name: String, val path: String?, val uri: String)

class MediaLoader private constructor(private val context: Context?) {

    fun getAudioContent(source: Uri): List<AudioContent> {
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA
        )
        val audioList = ArrayList<AudioContent>()
        context?.contentResolver?.query(source, projection, null, null, MediaStore.Audio.Media.DISPLAY_NAME)
            ?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                while (cursor.moveToNext()) {
                    audioList.add(
                        AudioContent(
                            cursor.getString(nameColumn) ?: "",
                            cursor.getString(pathColumn),
                            ContentUris.withAppendedId(source, cursor.getLong(idColumn)).toString()
                        )
                    )
                }
            }
        return audioList
    }

    companion object {
        @JvmStatic
        fun withAudio(context: Context?): MediaLoader = MediaLoader(context)
    }
}
