package uk.co.peldaria.talkinganimals.singingpet.model

import androidx.annotation.Keep

@Keep
data class CustomDot(
    val coordX: String,
    val coordY: String,
    val dotBodyType: String,
    val dotName: String,
    val radius: String,
    val x: String,
    val y: String
)
