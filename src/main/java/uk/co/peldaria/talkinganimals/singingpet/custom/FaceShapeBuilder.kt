/*
 * Turns the ten landmark dots into one flat array of normalised (x, y) pairs for a face mesh. It
 * reads each dot's drawable-space coordX/coordY and builds three-point CubicCurve outlines for the
 * face, the mouth and both eyes. It then adds the nose, the midpoint between the eyes, a shifted
 * copy of the lower face outline and the texture-scaled MeshTables.uvCoords. Finally every x is
 * divided by textureWidth and every y by textureHeight, and the order of concatenation fixes where
 * each section sits in the result.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

object FaceShapeBuilder {

    @JvmStatic
    fun buildFaceShape(pts: Array<Dot>, textureWidth: Int, textureHeight: Int): FloatArray {
        // Any non-empty input must hold all ten body parts, because each lookup uses !! and throws
        // NullPointerException when a part is missing. With duplicate types, associateBy keeps the
        // last dot.
        if (pts.isEmpty()) return FloatArray(0)

        val partsMap = pts.associateBy { it.dotBodyType }

        val rightPt = partsMap[BodyPart.FACE_RIGHT]!!
        val topPt = partsMap[BodyPart.FACE_TOP]!!
        val leftPt = partsMap[BodyPart.FACE_LEFT]!!
        val bottomPt = partsMap[BodyPart.FACE_BOTTOM]!!

        // The upper and lower face outlines share the left and right face points as their ends,
        // with top and bottom as their middle points.
        val upperFaceCurve = CubicCurve(
            leftPt.coordX, leftPt.coordY,
            topPt.coordX, topPt.coordY,
            rightPt.coordX, rightPt.coordY
        )

        val lowerFaceCurve = CubicCurve(
            leftPt.coordX, leftPt.coordY,
            bottomPt.coordX, bottomPt.coordY,
            rightPt.coordX, rightPt.coordY
        )

        val lowerFace = lowerFaceCurve.sample(13, skipEnds = true)
        val faceOuterCurve = upperFaceCurve.sample(13) + lowerFace

        val mouthLeft = partsMap[BodyPart.MOUTH_LEFT]!!
        val mouthCenter = partsMap[BodyPart.MOUTH_CENTER]!!
        val mouthRight = partsMap[BodyPart.MOUTH_RIGHT]!!

        val mouthUpperCurve = CubicCurve(
            mouthLeft.coordX, mouthLeft.coordY,
            mouthCenter.coordX, mouthCenter.coordY,
            mouthRight.coordX, mouthRight.coordY
        )

        val mouthLowerCurve = CubicCurve(
            mouthLeft.coordX, mouthLeft.coordY,
            mouthCenter.coordX, mouthCenter.coordY,
            mouthRight.coordX, mouthRight.coordY
        )

        val mouthUpper = mouthUpperCurve.sample(9)
        val mouthLower = mouthLowerCurve.sample(9, skipEnds = true)
        // Lower mouth points with the (x, y) pairs in reverse order
        val mouthOuter = floatArrayOf(
            mouthLower[12], mouthLower[13],
            mouthLower[10], mouthLower[11],
            mouthLower[8],  mouthLower[9],
            mouthLower[6],  mouthLower[7],
            mouthLower[4],  mouthLower[5],
            mouthLower[2],  mouthLower[3],
            mouthLower[0],  mouthLower[1]
        )

        val eyeLeftPt = partsMap[BodyPart.EYE_LEFT]!!
        // Each eye is a closed shape around its dot: both halves run from radius left to radius
        // right of centre, through radius above or radius below. Example: an eye at (300, 200)
        // with radius 20 runs from (280, 200) via (300, 180) or (300, 220) to (320, 200).
        val eyeLeftOuterUpperCurve = CubicCurve(
            eyeLeftPt.coordX - eyeLeftPt.radius, eyeLeftPt.coordY,
            eyeLeftPt.coordX, eyeLeftPt.coordY - eyeLeftPt.radius,
            eyeLeftPt.coordX + eyeLeftPt.radius, eyeLeftPt.coordY
        )
        val eyeLeftOuterLowerCurve = CubicCurve(
            eyeLeftPt.coordX - eyeLeftPt.radius, eyeLeftPt.coordY,
            eyeLeftPt.coordX, eyeLeftPt.coordY + eyeLeftPt.radius,
            eyeLeftPt.coordX + eyeLeftPt.radius, eyeLeftPt.coordY
        )
        val eyeLeftOuter = eyeLeftOuterUpperCurve.sample(7) +
                eyeLeftOuterLowerCurve.sample(7, skipEnds = true)

        val eyeRightPt = partsMap[BodyPart.EYE_RIGHT]!!
        val eyeRightOuterUpperCurve = CubicCurve(
            eyeRightPt.coordX - eyeRightPt.radius, eyeRightPt.coordY,
            eyeRightPt.coordX, eyeRightPt.coordY - eyeRightPt.radius,
            eyeRightPt.coordX + eyeRightPt.radius, eyeRightPt.coordY
        )
        val eyeRightOuterLowerCurve = CubicCurve(
            eyeRightPt.coordX - eyeRightPt.radius, eyeRightPt.coordY,
            eyeRightPt.coordX, eyeRightPt.coordY + eyeRightPt.radius,
            eyeRightPt.coordX + eyeRightPt.radius, eyeRightPt.coordY
        )
        val eyeRightOuter = eyeRightOuterUpperCurve.sample(7) +
                eyeRightOuterLowerCurve.sample(7, skipEnds = true)

        val nosePt = partsMap[BodyPart.NOSE]!!
        val nose = floatArrayOf(nosePt.coordX, nosePt.coordY)

        // Lower face outline moved away from the nose so that its sixth point lands on the nose
        // mirrored through that point (2 * point - nose), below the chin
        val shiftX = lowerFace[10] - nose[0]
        val shiftY = lowerFace[11] - nose[1]
        val noseOuter = lowerFace.copyOf()
        // Only the first 11 points are shifted, so lowerFace must hold at least 22 values.
        for (i in 0 until 11) noseOuter[i * 2] += shiftX
        for (i in 0 until 11) noseOuter[i * 2 + 1] += shiftY

        // Example: eyes at (300, 200) and (500, 220) give (400, 210).
        val neck = floatArrayOf(
            (eyeLeftPt.coordX + eyeRightPt.coordX) / 2f,
            (eyeLeftPt.coordY + eyeRightPt.coordY) / 2f
        )

        val uv = MeshTables.uvCoords
        val meshUvOuter = mutableListOf<Float>()
        // Each uv pair is scaled to texture pixels here and divided back by the same sizes below,
        // so these entries end up equal to uvCoords up to float rounding.
        for (i in 0..((uv.size - 1) / 2)) {
            meshUvOuter.add(uv[i * 2] * textureWidth)
            meshUvOuter.add(uv[i * 2 + 1] * textureHeight)
        }

        // FloatArray plus returns new arrays, so the divisions below leave the section arrays
        // unchanged.
        val pins = faceOuterCurve + mouthUpper + mouthOuter +
                eyeLeftOuter + eyeRightOuter + nose + neck +
                noseOuter + meshUvOuter.toFloatArray()

        // This is float division, so a zero texture size gives Infinity or NaN values rather than
        // an exception.
        for (i in 0..((pins.size - 1) / 2)) {
            pins[i * 2] = pins[i * 2] / textureWidth
            pins[i * 2 + 1] = pins[i * 2 + 1] / textureHeight
        }

        return pins
    }
}
