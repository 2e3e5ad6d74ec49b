/*
 * Opens the system share chooser for a video file, exposing it as a content URI; a null context
 * does nothing.
 */
package uk.co.peldaria.talkinganimals.singingpet.util

import android.content.Context
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import java.io.File

object VideoSharer {
    fun shareVideo(context: Context?, sharingVideoFile: File) {
        context?.let {
            // The authority must match a declared FileProvider, or this call throws.
            val videoURI = FileProvider.getUriForFile(
                it,
                it.packageName + ".fileProvider",
                sharingVideoFile
            )
            ShareCompat.IntentBuilder(context).setStream(videoURI).setType("video/*")
                .setChooserTitle("Title").startChooser()
        }
    }
}
