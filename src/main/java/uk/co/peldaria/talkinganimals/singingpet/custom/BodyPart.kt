/*
 * Lists four face edges, both eyes, nose, three mouth points and NO_TYPE.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

enum class BodyPart {
            FACE_LEFT, FACE_TOP, FACE_RIGHT, FACE_BOTTOM,
            EYE_LEFT, EYE_RIGHT, NOSE, MOUTH_LEFT, MOUTH_CENTER, MOUTH_RIGHT, NO_TYPE
         }
