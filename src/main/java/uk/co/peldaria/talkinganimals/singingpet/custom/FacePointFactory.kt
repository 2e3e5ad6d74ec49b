/*
 * Places the ten face landmark dots over an image shown in an ImageView and converts points
 * between view and drawable coordinates. addFacePoints first builds a default layout from the view
 * size. It then overrides each landmark with a saved dot from MainActivity.lastDotList, rescaled
 * by findScaledDot. Every dot then passes through transformDot, which keeps the view position in
 * posX/posY and stores the inverse-image-matrix position in coordX/coordY. computeImageBounds
 * separately works out the rectangle the scaled drawable fills inside the view, and both it and
 * transformDot read the ImageView's current imageMatrix, so that matrix must already be set when
 * they run.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

import android.graphics.Matrix
import android.graphics.Rect
import android.widget.ImageView
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.activity.MainActivity
import uk.co.peldaria.talkinganimals.singingpet.util.getThemeColor

object FacePointFactory {

    /**
     * Appends ten dots in a fixed order (eyes, nose, three mouth points, four face points) and
     * never clears dots first. Default positions are laid out around the centre. Entries found in
     * MainActivity.lastDotList replace them.
     */
    fun addFacePoints(imageView: ImageView, dots: MutableList<Dot>, viewWidth: Float, viewHeight: Float, bitmapHeight: Float, bitmapWidth: Float) {
        val context = imageView.context
        val middleWidth = viewWidth / 2f
        val middleHeight = viewHeight / 2f

        // The view is cut into twentieths, and every default offset is a multiple of these steps.
        // Example: a 1000x800 view gives widthFraction 50 and heightFraction 40 around a centre of
        // (500, 400).
        val widthFraction = viewWidth / 20f
        val heightFraction = viewHeight / 20f

        // For a portrait bitmap each of these vertical offsets is doubled.
        val nosePointFraction = if (bitmapHeight > bitmapWidth) 5f else 2.5f
        // For a bitmap whose height is not greater than its width, the eyes sit 1.5 steps above
        // centre, the mouth corners 1 step below and top/bottom 2.5 steps away. So in the example
        // above eyeLeft lands at (500 - 150, 400 - 60) = (350, 340).
        val eyePointLeftAfter = if (bitmapHeight > bitmapWidth) 3f else 1.5f
        val eyePointRightAfter = if (bitmapHeight > bitmapWidth) 3f else 1.5f
        val eyePointBelow = if (bitmapHeight > bitmapWidth) 2f else 1f
        // Saved pos values are scaled by these: x by viewWidth / bitmapWidth, y by
        // viewHeight / bitmapHeight.
        val ratioFactorWidth =  viewWidth / bitmapWidth
        // Example: a 500x400 bitmap in a 1000x800 view gives factors 2 and 2, so a saved dot at
        // pos (120, 90) becomes (240, 180).
        val ratioFactorHeight = viewHeight / bitmapHeight

        // Read once into a local so the null check smart-casts for each lookup; when it is null
        // all ten defaults are kept.
        val currentDots = MainActivity.lastDotList

        // Default positions, replaced by the saved dots where present
        var eyeLeft = Dot(middleWidth - (3 * widthFraction), middleHeight - (eyePointLeftAfter * heightFraction))
        var eyeRight = Dot(middleWidth + (3 * widthFraction), middleHeight - (eyePointRightAfter * heightFraction))
        var nose = Dot(middleWidth, middleHeight)
        var mouthLeft = Dot(middleWidth - (2 * widthFraction), middleHeight + (eyePointBelow * heightFraction))
        // The mouth centre reuses the eye offset, so it sits 1.5 (or 3) steps below centre, lower
        // than the corners at 1 (or 2).
        var mouth = Dot(middleWidth, middleHeight + (eyePointRightAfter * heightFraction))
        var mouthRight = Dot(middleWidth + (2 * widthFraction), middleHeight + (eyePointBelow * heightFraction))
        // The left and right face points sit 6 steps out from centre horizontally, while top and
        // bottom use nosePointFraction vertically.
        var left = Dot(middleWidth - (6 * widthFraction), middleHeight)
        var top = Dot(middleWidth, middleHeight - nosePointFraction * heightFraction)
        var right = Dot(middleWidth + (6 * widthFraction), middleHeight)
        var bottom = Dot(middleWidth, middleHeight + nosePointFraction * heightFraction)
        // Each lookup stands alone, so a saved list that lacks some body parts overrides only the
        // parts it holds. findScaledDot hands back the saved Dot object itself, and its scaled
        // posX/posY become the new dot's position.
        if (currentDots != null ) {
            findScaledDot(
                currentDots,
                BodyPart.EYE_LEFT,
                ratioFactorWidth,
                ratioFactorHeight
            )?.let { eyeLeft = it }
        }
        if (currentDots != null ) {
            findScaledDot(
                currentDots,
                BodyPart.EYE_RIGHT,
                ratioFactorWidth,
                ratioFactorHeight
            )?.let { eyeRight = it }
        }
        if (currentDots != null ) {
            findScaledDot(
                currentDots,
                BodyPart.NOSE,
                ratioFactorWidth,
                ratioFactorHeight
            )?.let { nose = it }
        }
        if (currentDots != null ) {
            findScaledDot(
                currentDots,
                BodyPart.MOUTH_LEFT,
                ratioFactorWidth,
                ratioFactorHeight
            )?.let { mouthLeft = it }
        }
        if (currentDots != null ) {
            findScaledDot(
                currentDots,
                BodyPart.MOUTH_CENTER,
                ratioFactorWidth,
                ratioFactorHeight
            )?.let { mouth = it }
        }
        if (currentDots != null ) {
            findScaledDot(
                currentDots,
                BodyPart.MOUTH_RIGHT,
                ratioFactorWidth,
                ratioFactorHeight
            )?.let { mouthRight = it }
        }
        if (currentDots != null ) {
            findScaledDot(
                currentDots,
                BodyPart.FACE_LEFT,
                ratioFactorWidth,
                ratioFactorHeight
            )?.let { left = it }
        }
        if (currentDots != null ) {
            findScaledDot(
                currentDots,
                BodyPart.FACE_TOP,
                ratioFactorWidth,
                ratioFactorHeight
            )?.let { top = it }
        }
        if (currentDots != null ) {
            findScaledDot(
                currentDots,
                BodyPart.FACE_RIGHT,
                ratioFactorWidth,
                ratioFactorHeight
            )?.let { right = it }
        }
        if (currentDots != null ) {
            findScaledDot(
                currentDots,
                BodyPart.FACE_BOTTOM,
                ratioFactorWidth,
                ratioFactorHeight
            )?.let { bottom = it }
        }

        // Each landmark gets a fresh Dot with radius 20, its body type and a theme colour, and
        // transformDot then fills in both positions. The order of these adds fixes the order of
        // the ten dots in the list.
        dots.add(
            transformDot(
                imageView,
                Dot(
                    radius = 20f,
                    dotBodyType = BodyPart.EYE_LEFT,
                    dotName = context.getString(R.string.eye_left),
                    color = context.getThemeColor(R.color.dot_eyes)
                ),
                eyeLeft.posX,
                eyeLeft.posY
            )
        )
        dots.add(
            transformDot(
                imageView,
                Dot(
                    radius = 20f,
                    dotBodyType = BodyPart.EYE_RIGHT,
                    dotName = context.getString(R.string.eye_right),
                    color = context.getThemeColor(R.color.dot_eyes)
                ),
                eyeRight.posX,
                eyeRight.posY
            )
        )
        dots.add(
            transformDot(
                imageView,
                Dot(
                    radius = 20f,
                    dotBodyType = BodyPart.NOSE,
                    dotName = context.getString(R.string.nose),
                    color = context.getThemeColor(R.color.dot_nose)
                ),
                nose.posX,
                nose.posY
            )
        )
        // No dotName is passed for the mouth corners or the left and right face points, so those
        // dots keep Dot's default name.
        dots.add(
            transformDot(
                imageView,
                Dot(
                    radius = 20f,
                    dotBodyType = BodyPart.MOUTH_LEFT,
                    color = context.getThemeColor(R.color.dot_mouth)
                ),
                mouthLeft.posX,
                mouthLeft.posY
            )
        )
        dots.add(
            transformDot(
                imageView,
                Dot(
                    radius = 20f,
                    dotBodyType = BodyPart.MOUTH_CENTER,
                    dotName = context.getString(R.string.mouth),
                    color = context.getThemeColor(R.color.dot_mouth)
                ),
                mouth.posX,
                mouth.posY
            )
        )
        dots.add(
            transformDot(
                imageView,
                Dot(
                    radius = 20f,
                    dotBodyType = BodyPart.MOUTH_RIGHT,
                    color = context.getThemeColor(R.color.dot_mouth)
                ),
                mouthRight.posX,
                mouthRight.posY
            )
        )
        dots.add(
            transformDot(
                imageView,
                Dot(
                    radius = 20f,
                    dotBodyType = BodyPart.FACE_LEFT,
                    color = context.getThemeColor(R.color.dot_face)
                ),
                left.posX,
                left.posY
            )
        )
        dots.add(
            transformDot(
                imageView,
                Dot(
                    radius = 20f,
                    dotBodyType = BodyPart.FACE_TOP,
                    dotName = context.getString(R.string.top_of_head),
                    color = context.getThemeColor(R.color.dot_face)
                ),
                top.posX,
                top.posY
            )
        )
        dots.add(
            transformDot(
                imageView,
                Dot(
                    radius = 20f,
                    dotBodyType = BodyPart.FACE_RIGHT,
                    color = context.getThemeColor(R.color.dot_face)
                ),
                right.posX,
                right.posY
            )
        )
        dots.add(
            transformDot(
                imageView,
                Dot(
                    radius = 20f,
                    dotBodyType = BodyPart.FACE_BOTTOM,
                    dotName = context.getString(R.string.chin),
                    color = context.getThemeColor(R.color.dot_face)
                ),
                bottom.posX,
                bottom.posY
            )
        )
    }

    /**
     * Fills rect with the area the drawable covers in view pixels, treating it as centred: only
     * the scale entries of imageMatrix are read, not its translation. Example: a 500x400 drawable
     * at scale 1.6 in a 1000x800 view is 800x640, leaving 200x160 spare, so rect is left 100, top
     * 80, right 900, bottom 720.
     */
    fun computeImageBounds(imageView: ImageView, rect: Rect) {
        val m = FloatArray(9)
        imageView.imageMatrix.getValues(m)
        val scaleX = m[Matrix.MSCALE_X]
        val scaleY = m[Matrix.MSCALE_Y]

        val origW = imageView.drawable.intrinsicWidth
        val origH = imageView.drawable.intrinsicHeight

        val scaledW = scaleX * origW
        val scaledH = scaleY * origH

        // Round to whole pixels.
        val cleanScaledW = Math.rint(scaledW.toDouble()).toFloat()
        val cleanScaledH = Math.rint(scaledH.toDouble()).toFloat()

        // Compute empty spaces.
        val diffW = imageView.width.toFloat() - cleanScaledW
        val diffH = imageView.height.toFloat() - cleanScaledH

        // Set the padding amounts.
        rect.top = (diffH / 2.0f).toInt()
        // toInt truncates, so with an odd leftover the extra pixel falls on the right or bottom
        // side.
        rect.left = (diffW / 2.0f).toInt()
        rect.bottom = (rect.top + cleanScaledH).toInt()
        rect.right = (rect.left + cleanScaledW).toInt()
    }

    /**
     * Maps the view point (x, y) into drawable space with the inverse of imageMatrix, then adds
     * the view's scroll offset after that inverse mapping, since postTranslate applies last. The
     * input point stays in posX/posY and the mapped one goes to coordX/coordY. The given Dot is
     * changed and returned, not copied. Example: with a matrix that scales by 2 and no scroll,
     * view point (240, 180) maps to (120, 90).
     */
    fun transformDot(imageView: ImageView, dot: Dot, x: Float, y: Float): Dot{
        val transX = floatArrayOf(x, y)
        val matrix =  Matrix()
        imageView.imageMatrix.invert(matrix)
        matrix.postTranslate(imageView.scrollX.toFloat(), imageView.scrollY.toFloat())
        matrix.mapPoints(transX)
        dot.posX = x
        dot.posY = y
        dot.coordX = transX[0]
        dot.coordY = transX[1]
        return dot
    }

    /**
     * Returns the first Dot of the given type, or null when none matches, after multiplying its
     * posX by scaleX and its posY by scaleY. The multiplication changes the list's own entry,
     * while coordX/coordY stay as they were.
     */
    fun findScaledDot(
        dots: List<Dot>,
        type: BodyPart,
        scaleX: Float,
        scaleY: Float
    ): Dot? {
        val dot = dots.find { it.dotBodyType == type }
        dot?.let {
            it.posX *= scaleX
            it.posY *= scaleY
        }
        return dot
    }
}
