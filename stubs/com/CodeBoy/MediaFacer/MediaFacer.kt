// Stand-in for MediaFacer (com.CodeBoy.MediaFacer), which is not served. Here
// MediaFacer.withAudioContex(context).getAllAudioContent(source) queries MediaStore.Audio at the given
// content uri (AudioGet.externalContentUri: all audio on shared storage) and lists each item's display
// name, file path and content uri. A null context has nothing to query and lists nothing.
package com.CodeBoy.MediaFacer

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.CodeBoy.MediaFacer.mediaHolders.audioContent

object MediaFacer {
    @JvmStatic
    fun withAudioContex(context: Context?): AudioGet = AudioGet(context)
}

class AudioGet internal constructor(private val context: Context?) {

    fun getAllAudioContent(source: Uri): List<audioContent> {
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA
        )
        val audioList = ArrayList<audioContent>()
        context?.contentResolver?.query(source, projection, null, null, MediaStore.Audio.Media.DISPLAY_NAME)
            ?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                while (cursor.moveToNext()) {
                    audioList.add(
                        audioContent(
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
        @JvmField
        val externalContentUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    }
}
