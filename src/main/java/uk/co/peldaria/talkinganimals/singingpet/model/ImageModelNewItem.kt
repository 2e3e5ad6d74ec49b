/*
 * Describes one image entry: its category, name, thumbnail and image URLs, and its dot list.
 */
package uk.co.peldaria.talkinganimals.singingpet.model

import androidx.annotation.Keep

@Keep
data class ImageModelNewItem(
    val category: String,
    val custom_dots: List<CustomDot>,
    val name: String,
    val thumb: String,
    val url: String
)
