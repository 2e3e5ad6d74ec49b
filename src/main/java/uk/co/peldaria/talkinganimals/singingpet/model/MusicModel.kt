/*
 * A track that MusicPlayer plays from url if set, otherwise from galleryUri or galleryFilePath.
 */
package uk.co.peldaria.talkinganimals.singingpet.model

import androidx.annotation.Keep

@Keep
data class MusicModel(
    val name: String,
    val url: String? = null,
    val galleryUri: String? = null,
    val galleryFilePath: String? = null
)
