/*
 * Shows an image with draggable face-outline and mouth points drawn over it, and while a dot is
 * dragged draws a magnifying loupe beside the finger. The first layout places the dots once
 * through FacePointFactory, using the bitmap size recorded by setImageBitmap, so the bitmap must
 * be set before that layout. Touch events pick the dot under the finger, pass its moves to
 * FacePointFactory.transformDot, track the touch centre and choose a loupe offset away from the
 * nearby image edge. onDraw then paints the image, the lines and dots, the magnified bitmap inside
 * a clipped circle, and finally a scaled copy of the lines and dots inside that same circle.
 */
package uk.co.peldaria.talkinganimals.singingpet.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.util.getThemeColor

/**
 * The view is its own touch listener and returns true for every non-null event, so it receives the
 * whole gesture of each drag.
 */
class DotImageView @SuppressLint("ClickableViewAccessibility")
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
    View.OnTouchListener {

    /**
     * Filled by FacePointFactory.computeImageBounds on first layout. Dot moves and the loupe
     * centre ignore touches outside it, and its size drives loupe placement. While it is null, the
     * view's own bounds are used.
     */
    private var sourceSizeRect: Rect? = null
    /**
     * View size in pixels, refreshed on every layout; fullHeight also centres the image area
     * vertically in updateGravity.
     */
    private var fullHeight: Float = 0f
    private var fullWidth: Float = 0f
    /**
     * Set when invalidateDrawable sees a BitmapDrawable; drawLoup needs it because it draws that
     * drawable's bitmap directly.
     */
    private var isBitmapDrawable: Boolean = false
    private val mFactor = MAGNIFICATION_FACTOR_DEFAULT
    /**
     * Replaced in init by LOUPE_RADIUS_DP converted to pixels, e.g. 200 at density 2.
     */
    private var mLoupRadius = 20
    private val mLoupPath = Path()
    private val mDrawMatrix = Matrix()
    /**
     * The drawable's bounds mapped through imageMatrix into view coordinates, so drawLoup can find
     * the touched image point.
     */
    private val mDrawableBounds = RectF()
    private var mIsTouching: Boolean = false
    private var mGravity = HORIZONTAL_LEFT or VERTICAL_TOP
    /**
     * Shift of the loupe centre from the touch point, set by setGravity; negative values move it
     * left or up.
     */
    private var mLoupOffsetX: Int = 0
    private var mLoupOffsetY: Int = 0
    /**
     * Filled by FacePointFactory.addFacePoints on first layout; the face and mouth paths look up
     * their dots here by body part.
     */
    private var dots = mutableListOf<Dot>()
    /**
     * Half-transparent white ring (alpha 127 of 255), 20dp wide, drawn around the loupe.
     */
    private val mLupeBorderPaint = Paint().apply {
        strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
        style = Paint.Style.STROKE
        color = Color.WHITE
        alpha = 127
    }
    /**
     * Shared by all dots: its colour is overwritten with each dot's colour just before that dot's
     * border is drawn.
     */
    private val defaultDotBorderPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    }

    private val defaultDotPaint = Paint().apply {
        style = Paint.Style.FILL
        color = context.getThemeColor(R.color.dot_background)
    }

    private val defaultLinePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 10f
        this.isAntiAlias = true
        color = context.getThemeColor(R.color.dot_background)
    }

    private val defaultTextPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.RED
        textSize = 20f
    }
    /**
     * Last touch position inside the image area, in view pixels; it stays put while the finger is
     * outside.
     */
    private var mMagnifyingCenterX: Int = 0
    private var mMagnifyingCenterY: Int = 0

    /**
     * Reused and reset on each draw, so a returned Path is only valid until the next call.
     */
    private val facePath = Path()
    private val mouthPath = Path()
    private var isFirstDraw = true
    /**
     * Bitmap pixel size from setImageBitmap; stays 0 if no bitmap was set before the first layout.
     */
    private var sourceHeight: Float = 0f
    private var sourceWidth: Float = 0f
    /**
     * Dot being dragged, or null. It is left out of the normal drawing and is drawn at the loupe
     * centre instead.
     */
    private var touchedDot: Dot? = null
    private var mExtraOffsetX: Int = 0
    private var mExtraOffsetY: Int = 0

    /**
     * Converts the dp constants to pixels for the current density. setGravity(VERTICAL_TOP) sets
     * only the vertical offset, so the loupe starts above the touch and the horizontal offset
     * stays 0.
     */
    init {
        setOnTouchListener(this)
        mLoupRadius =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                LOUPE_RADIUS_DP.toFloat(),
                resources.displayMetrics
            ).toInt()
        mExtraOffsetX =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                EXTRA_OFFSET.toFloat(),
                resources.displayMetrics
            ).toInt()
        mExtraOffsetY =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                EXTRA_OFFSET.toFloat(),
                resources.displayMetrics
            ).toInt()

        setGravity(VERTICAL_TOP)
    }


    @SuppressLint("ObsoleteSdkInt")
    private fun clipCircle(canvas: Canvas?, x: Float, y: Float, radius: Float) {
        mLoupPath.reset()

        mLoupPath.addCircle(x, y, radius, Path.Direction.CW)
        canvas?.clipPath(mLoupPath)
    }

    /**
     * Draws the face and mouth curves first, then each dot except the dragged one as a filled
     * circle with a border in its own colour.
     */
    private fun drawDotsAndPaths(canvas: Canvas?, dots: List<Dot>) {
        canvas?.save()

        canvas?.drawPath(getChangedFacePath(), defaultLinePaint)
        canvas?.drawPath(getChangedMouthPath(), defaultLinePaint)
        dots.forEach { body ->
            if (body != touchedDot) {
                canvas?.drawCircle(body.posX, body.posY, body.radius, defaultDotPaint)
                defaultDotBorderPaint.color = body.color
                canvas?.drawCircle(body.posX, body.posY, body.radius, defaultDotBorderPaint)
                // The label is centred on posX, with its baseline 1.5 radii above the dot centre,
                // e.g. 30px above for radius 20.
                if (body.dotName.isNotEmpty()) {
                    val w = defaultTextPaint.measureText(body.dotName)
                    canvas?.drawText(
                        body.dotName,
                        body.posX - w / 2,
                        body.posY - (body.radius * 1.5f),
                        defaultTextPaint
                    )
                }
            }
        }

        canvas?.restore()
    }

    /**
     * Draws the magnified bitmap in a circle centred at the touch point plus the loupe offset,
     * then the dragged dot at that centre and the ring. With no dot held, only save/restore runs.
     */
    private fun drawLoup(canvas: Canvas?) {
        if (!isBitmapDrawable) {
            Log.w(
                "DotImageView",
                "In order to get zoom in your images the src image should be a Bitmap"
            )
            return
        }
        canvas?.save()

        touchedDot?.let {
            val cX = mMagnifyingCenterX.toFloat() + mLoupOffsetX
            val cY = mMagnifyingCenterY.toFloat() + mLoupOffsetY

            clipCircle(canvas, cX, cY, mLoupRadius.toFloat())

            // Scale by mFactor, apply the ImageView's matrix, then shift so the touched image
            // point lands at the loupe centre. With factor 2, an identity imageMatrix, bounds.left
            // 0, touch x 300 and offset -130: imageX = 430, so x 300 maps to 2·300 − 430 = 170 =
            // 300 − 130, the loupe centre.
            mDrawMatrix.reset()
            mDrawMatrix.preScale(mFactor.toFloat(), mFactor.toFloat())
            mDrawMatrix.postConcat(imageMatrix)

            val imageX = mMagnifyingCenterX.toFloat() - mDrawableBounds.left - mLoupOffsetX
            val imageY = mMagnifyingCenterY.toFloat() - mDrawableBounds.top - mLoupOffsetY
            mDrawMatrix.postTranslate(-imageX * (mFactor - 1), -imageY * (mFactor - 1))
            canvas?.drawBitmap(
                (drawable as BitmapDrawable).bitmap,
                mDrawMatrix,
                null
            )

            // Drawn at its unscaled radius, marking the exact point under the finger.
            canvas?.drawCircle(cX, cY, it.radius, defaultDotPaint)
            defaultDotBorderPaint.color = it.color
            canvas?.drawCircle(
                cX, cY, it.radius, defaultDotBorderPaint
            )
            canvas?.drawCircle(cX, cY, mLoupRadius.toFloat(), mLupeBorderPaint)


        }
        canvas?.restore()
    }


    /**
     * Redraws the lines and dots magnified inside the loupe so they line up with the zoomed
     * bitmap. It must run after drawLoup, or the bitmap would cover it.
     */
    private fun drawScaledDotsAndPaths(canvas: Canvas?, bodies: List<Dot>) {
        if (touchedDot != null) {
            canvas?.save()

            val cX = mMagnifyingCenterX.toFloat()
            val cY = mMagnifyingCenterY.toFloat()

            // Translating before scaling maps a point p to f·p − (centre − offset)·(f − 1); with f
            // = 2 the touch point lands at centre + offset, the loupe centre, matching drawLoup.
            canvas?.translate(
                -(mMagnifyingCenterX.toFloat() - mLoupOffsetX) * (mFactor - 1),
                -(mMagnifyingCenterY.toFloat() - mLoupOffsetY) * (mFactor - 1)
            )

            canvas?.scale(mFactor.toFloat(), mFactor.toFloat())

            // The clip is set after scaling, so radius R/f here covers R on screen, matching the
            // loupe circle.
            clipCircle(canvas, cX, cY, mLoupRadius.toFloat() / mFactor)
            drawDotsAndPaths(canvas, bodies)

            canvas?.restore()
        }
    }

    /**
     * Four quadratic curves run left→top→right→bottom→left. Each control point sits at the corner
     * made by one dot's x and the next dot's y, giving a rounded, ellipse-like outline.
     */
    private fun getChangedFacePath(): Path {
        val leftDot = getDotByBodyType(BodyPart.FACE_LEFT)
        val topDot = getDotByBodyType(BodyPart.FACE_TOP)
        val rightDot = getDotByBodyType(BodyPart.FACE_RIGHT)
        val bottomDot = getDotByBodyType(BodyPart.FACE_BOTTOM)

        facePath.reset()
        facePath.moveTo(leftDot.posX, leftDot.posY)
        facePath.quadTo(leftDot.posX, topDot.posY, topDot.posX, topDot.posY)
        facePath.moveTo(topDot.posX, topDot.posY)
        facePath.quadTo(rightDot.posX, topDot.posY, rightDot.posX, rightDot.posY)
        facePath.moveTo(rightDot.posX, rightDot.posY)
        facePath.quadTo(rightDot.posX, bottomDot.posY, bottomDot.posX, bottomDot.posY)
        facePath.moveTo(bottomDot.posX, bottomDot.posY)
        facePath.quadTo(leftDot.posX, bottomDot.posY, leftDot.posX, leftDot.posY)
        facePath.moveTo(leftDot.posX, leftDot.posY)
        facePath.close()

        return facePath
    }

    /**
     * Two quadratic curves left→centre→right, with control points at (left x, centre y) and (right
     * x, centre y); the path is left open.
     */
    private fun getChangedMouthPath(): Path {
        val leftDot = getDotByBodyType(BodyPart.MOUTH_LEFT)
        val centerDot = getDotByBodyType(BodyPart.MOUTH_CENTER)
        val rightDot = getDotByBodyType(BodyPart.MOUTH_RIGHT)

        mouthPath.reset()
        mouthPath.moveTo(leftDot.posX, leftDot.posY)
        mouthPath.quadTo(leftDot.posX, centerDot.posY, centerDot.posX, centerDot.posY)
        mouthPath.moveTo(centerDot.posX, centerDot.posY)
        mouthPath.quadTo(rightDot.posX, centerDot.posY, rightDot.posX, rightDot.posY)

        return mouthPath
    }

    /**
     * Takes the first dot with that body part; if there is none, a new default Dot is used so
     * drawing still proceeds.
     */
    private fun getDotByBodyType(bodyPart: BodyPart): Dot {
        return dots.find { it.dotBodyType == bodyPart }
            ?: Dot()
    }

    /**
     * A new array, but its elements are the same Dot objects, so later drags show through it.
     */
    fun getAllBodyPoints(): Array<Dot> = dots.toTypedArray()

    /**
     * Runs action only when the touch lies inside sourceSizeRect, edges included.
     */
    private fun runIfInBounds(
        event: MotionEvent,
        sourceSizeRect: Rect?,
        action: () -> Unit
    ) {
        if (event.x >= (sourceSizeRect?.left ?: 0) &&
            event.y >= (sourceSizeRect?.top ?: 0) &&
            event.x <= (sourceSizeRect?.right ?: this.width) &&
            event.y <= (sourceSizeRect?.bottom ?: this.height)
        ) {
            action()
        }
    }

    /**
     * Records the drawable's on-screen rectangle for drawLoup whenever the drawable asks for a
     * redraw; onTouch triggers this on every event through invalidateSelf.
     */
    override fun invalidateDrawable(dr: Drawable) {
        if (dr is BitmapDrawable) {
            isBitmapDrawable = true

            mDrawableBounds.set(dr.bounds)
            imageMatrix.mapRect(mDrawableBounds)
        }

        super.invalidateDrawable(dr)
    }

    /**
     * The order matters: image, then lines and dots, then the loupe bitmap over them, then the
     * magnified lines and dots on top of the loupe.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawDotsAndPaths(canvas, dots)

        if (mIsTouching) {
            drawLoup(canvas)
        }

        drawScaledDotsAndPaths(canvas, dots)
    }

    /**
     * Dots are placed only on the first layout; later size changes update fullWidth and fullHeight
     * but do not move the dots.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        fullWidth = this.width.toFloat()
        fullHeight = this.height.toFloat()
        if (isFirstDraw) {
            val sourceSize = Rect()
            FacePointFactory.computeImageBounds(this, sourceSize)
            this.sourceSizeRect = sourceSize
            isFirstDraw = false
            FacePointFactory.addFacePoints(
                this,
                this.dots,
                fullWidth,
                fullHeight,
                sourceHeight,
                sourceWidth
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {

        if (view != null && event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Every dot is checked, so when dots overlap, the last match in the list wins.
                    // A down touch on no dot leaves touchedDot unchanged.
                    dots.forEach {
                        if (it.containsPoint(event.x, event.y)) {
                            touchedDot = it
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    touchedDot?.let {
                        // Outside the image area the held dot stays at its last position.
                        runIfInBounds(event, sourceSizeRect) {
                            val actionIndex = event.actionIndex
                            FacePointFactory.transformDot(
                                this, it, event.getX(actionIndex), event.getY(actionIndex)
                            )
                            invalidate()
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Releasing a dot, or losing the gesture to a parent, only clears it; the
                    // redraw comes from invalidateSelf below.
                    if (touchedDot != null) touchedDot = null
                    else invalidate()
                }
            }

            // Runs for every action, so the loupe centre and side follow the finger even when no
            // dot is held.
            updateTouchingState(event)
            updateGravity(mMagnifyingCenterX.toFloat(), mMagnifyingCenterY.toFloat())

            // Reaches invalidateDrawable synchronously, refreshing mDrawableBounds before the next
            // onDraw.
            this.drawable.invalidateSelf()
            return true
        }
        return false
    }

    // Moves the loupe away from the image edge the touch point is close to
    private fun updateGravity(x: Float, y: Float) {
        // Horizontal checks treat the image area as running from 0 to its width, while vertical
        // checks centre it in the view height. With a 200px radius (limit 100), view height 1000
        // and area height 600: top is 200 and bottom 800, so a touch at (50, 250) picks
        // RIGHT|BOTTOM.
        val height = fullHeight
        val width = sourceSizeRect?.width() ?: 0
        val top = (height - (sourceSizeRect?.height() ?: 0)) / 2
        val bottom = top + (sourceSizeRect?.height() ?: 0)
        val magnifyingWidth = mLoupRadius / 2

        // Cases are tried in order, so corners win over edges. A touch away from every edge falls
        // to else, which puts the loupe centred above the finger.
        val gravity = when {
            x <= magnifyingWidth && y <= (top + magnifyingWidth) ->
                HORIZONTAL_RIGHT or VERTICAL_BOTTOM

            x < magnifyingWidth && y < (bottom - magnifyingWidth) ->
                HORIZONTAL_RIGHT or VERTICAL_CENTER

            x <= magnifyingWidth && y >= (bottom - magnifyingWidth) ->
                HORIZONTAL_RIGHT or VERTICAL_TOP

            x < (width - magnifyingWidth) && y > (bottom - magnifyingWidth) ->
                HORIZONTAL_CENTER or VERTICAL_TOP

            x >= (width - magnifyingWidth) && y >= (bottom - magnifyingWidth) ->
                HORIZONTAL_LEFT or VERTICAL_TOP

            x >= (width - magnifyingWidth) && y <= (top + magnifyingWidth) ->
                HORIZONTAL_LEFT or VERTICAL_BOTTOM

            x > (width - magnifyingWidth) && y < (bottom - magnifyingWidth) ->
                HORIZONTAL_LEFT or VERTICAL_CENTER

            x < (width - magnifyingWidth) && y < (top + magnifyingWidth) ->
                HORIZONTAL_CENTER or VERTICAL_BOTTOM

            else ->
                HORIZONTAL_CENTER or VERTICAL_TOP
        }

        setGravity(gravity)
    }

    /**
     * Any action except UP or CANCEL counts as touching.
     */
    private fun updateTouchingState(event: MotionEvent) {
        mIsTouching = event.action != MotionEvent.ACTION_CANCEL &&
                event.action != MotionEvent.ACTION_UP

        runIfInBounds(event, sourceSizeRect) {
            mMagnifyingCenterX = event.x.toInt()
            mMagnifyingCenterY = event.y.toInt()
        }
    }

    /**
     * Vertical flags use the low four bits and horizontal flags the high four. Exactly one flag
     * per group sets that axis; with none or several, that axis keeps its previous offset. TOP and
     * LEFT give negative offsets, e.g. −(100 + 30) = −130px for a 200px radius at density 2.
     */
    fun setGravity(gravity: Int) {
        when (gravity and VERTICAL_MASK) {
            VERTICAL_TOP -> mLoupOffsetY = -(mLoupRadius / 2 + mExtraOffsetY)
            VERTICAL_CENTER -> mLoupOffsetY = 0
            VERTICAL_BOTTOM -> mLoupOffsetY = mLoupRadius / 2 + mExtraOffsetY
        }

        when (gravity and HORIZONTAL_MASK) {
            HORIZONTAL_LEFT -> mLoupOffsetX = -(mLoupRadius / 2 + mExtraOffsetX)
            HORIZONTAL_CENTER -> mLoupOffsetX = 0
            HORIZONTAL_RIGHT -> mLoupOffsetX = mLoupRadius / 2 + mExtraOffsetX
        }

        mGravity = gravity
    }

    /**
     * Records the bitmap's pixel size for dot placement; a null bitmap keeps the earlier size.
     */
    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        bitmap?.let {
            sourceWidth = it.width.toFloat()
            sourceHeight = it.height.toFloat()
        }

    }

    companion object {
        private const val EXTRA_OFFSET = 15
        private const val LOUPE_RADIUS_DP = 100
        private const val MAGNIFICATION_FACTOR_DEFAULT = 2

        /**
         * Horizontal gravity flags, inside HORIZONTAL_MASK; combine one of them with one vertical
         * flag using or.
         */
        const val HORIZONTAL_LEFT: Int = 64
        const val HORIZONTAL_CENTER: Int = 32
        const val HORIZONTAL_RIGHT: Int = 16

        const val VERTICAL_BOTTOM: Int = 1
        const val VERTICAL_CENTER: Int = 2
        const val VERTICAL_TOP: Int = 4

        private const val HORIZONTAL_SHIFT = 4
        private const val HORIZONTAL_MASK: Int = 0xF0

        private const val VERTICAL_SHIFT = 0
        private const val VERTICAL_MASK: Int = 0x0F
    }
}
