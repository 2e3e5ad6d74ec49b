/*
 * Converts parsed dots into Dot objects in the same order, turning each numeric string into a
 * Float and the body type name into a BodyPart value.
 */
package uk.co.peldaria.talkinganimals.singingpet.model

import uk.co.peldaria.talkinganimals.singingpet.custom.BodyPart
import uk.co.peldaria.talkinganimals.singingpet.custom.Dot

/**
 * toFloat throws NumberFormatException on any text that is not a number, so one bad field fails
 * the whole list; an empty list maps to an empty list.
 */
fun List<CustomDot>.toDots(): List<Dot> =
    map { dot ->
        Dot(
            posX = dot.x.toFloat(),
            posY = dot.y.toFloat(),
            coordX = dot.coordX.toFloat(),
            coordY = dot.coordY.toFloat(),
            radius = dot.radius.toFloat(),
            dotBodyType = parseBodyType(dot.dotBodyType),
            dotName = dot.dotName
        )
    }

/**
 * Matching is exact and case-sensitive; any unknown name, even one that differs only in case,
 * falls back to FACE_LEFT rather than NO_TYPE.
 */
private fun parseBodyType(value: String): BodyPart =
    when (value) {
        "FACE_RIGHT" -> BodyPart.FACE_RIGHT
        "MOUTH_LEFT" -> BodyPart.MOUTH_LEFT
        "FACE_BOTTOM" -> BodyPart.FACE_BOTTOM
        "NO_TYPE" -> BodyPart.NO_TYPE
        "EYE_LEFT" -> BodyPart.EYE_LEFT
        "EYE_RIGHT" -> BodyPart.EYE_RIGHT
        "NOSE" -> BodyPart.NOSE
        "MOUTH_RIGHT" -> BodyPart.MOUTH_RIGHT
        "FACE_LEFT" -> BodyPart.FACE_LEFT
        "FACE_TOP" -> BodyPart.FACE_TOP
        "MOUTH_CENTER" -> BodyPart.MOUTH_CENTER
        else -> BodyPart.FACE_LEFT
    }
