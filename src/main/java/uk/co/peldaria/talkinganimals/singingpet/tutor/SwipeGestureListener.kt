/*
 * Turns touches on a view into four swipe callbacks. It feeds every event to a GestureDetector and
 * classifies each fling by its dominant axis. Subclasses override only the directions they need,
 * since the default callbacks do nothing.
 */
package uk.co.peldaria.talkinganimals.singingpet.tutor

import android.content.Context
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import kotlin.math.abs

open class SwipeGestureListener(ctx: Context) : OnTouchListener {

    /**
     * Both thresholds are compared with the detector's raw values: distance in pixels and velocity
     * in pixels per second, not scaled by screen density.
     */
    private val minSwipeDistance = 100
    private val minSwipeVelocity = 100
    private val gestureDetector: GestureDetector = GestureDetector(ctx, GestureHandler())

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    open fun onSwipeRight() {}
    open fun onSwipeLeft() {}
    open fun onSwipeUp() {}
    open fun onSwipeDown() {}

    private inner class GestureHandler : SimpleOnGestureListener() {
        /**
         * Returning true here makes the detector keep tracking the gesture, so onFling can be
         * reached.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean {
            var result = false
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // The larger delta picks the axis. For example, dx 150 and dy -40 is horizontal,
                // and with a horizontal speed above 100 it calls onSwipeRight. A fling below
                // either threshold returns false and fires nothing.
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > minSwipeDistance && abs(velocityX) > minSwipeVelocity) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                        result = true
                    }
                } else if (abs(diffY) > minSwipeDistance && abs(velocityY) > minSwipeVelocity) {
                    if (diffY > 0) {
                        onSwipeDown()
                    } else {
                        onSwipeUp()
                    }
                    result = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }
    }
}
