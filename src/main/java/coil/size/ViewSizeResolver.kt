package coil.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * An interface that calculates the [Size] for a given [View].
 */
interface ViewSizeResolver<T : View> : SizeResolver {

    /** The view being used to calculate the size. */
    val view: T

    /** If true, the padding values for [view] will be subtracted from the returned [Size]. */
    val subtractPadding: Boolean

    override suspend fun size(): Size {
        // Returns at once if the view already has a usable size. Otherwise it suspends until one
        // appears.
        computeSize()?.let { return it }
        // Wait until a pre-draw pass yields a measured size.
        return suspendCancellableCoroutine { continuation ->
            val observer = view.viewTreeObserver
            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {

                // Guards against resuming twice if onPreDraw fires again before the listener is
                // gone.
                private var isResumed = false

                override fun onPreDraw(): Boolean {
                    val size = computeSize()
                    if (size != null) {
                        // The listener stays registered across frames until both sides produce a
                        // size.
                        removePreDrawListenerSafely(observer, this)
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(size)
                        }
                    }
                    // Always lets the draw proceed, because returning false would cancel the
                    // current frame.
                    return true
                }
            }
            observer.addOnPreDrawListener(preDrawListener)

            // On cancellation the listener is detached, so it does not outlive the coroutine.
            continuation.invokeOnCancellation { removePreDrawListenerSafely(observer, preDrawListener) }
        }
    }

    /**
     * Return the size of [view], or null if the view's size hasn't been measured yet.
     */
    private fun computeSize(): Size? {
        // Null if either side has no usable size, so the caller keeps waiting.
        val width = computeWidth() ?: return null
        val height = computeHeight() ?: return null
        return Size(width, height)
    }

    private fun computeWidth(): Dimension? {
        val params = view.layoutParams
        // Missing layout params count as MATCH_PARENT, which is negative, so the measured width
        // decides.
        return computeDimension(
            layoutParamSize = params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewSize = view.width,
            paddingSize = if (subtractPadding) view.paddingLeft + view.paddingRight else 0
        )
    }

    private fun computeHeight(): Dimension? {
        val params = view.layoutParams
        return computeDimension(
            layoutParamSize = params?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            viewSize = view.height,
            paddingSize = if (subtractPadding) view.paddingTop + view.paddingBottom else 0
        )
    }

    private fun computeDimension(layoutParamSize: Int, viewSize: Int, paddingSize: Int): Dimension? {
        // If our target's layout params are WRAP_CONTENT, return undefined.
        if (layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // WRAP_CONTENT means this side has no fixed bound.
            return Dimension.Undefined
        }
        // Use our target's layout params size, minus padding, if it's positive.
        val paramSize = layoutParamSize - paddingSize
        // MATCH_PARENT is negative, so only an explicit size passes here. For example, 200 with 16
        // padding gives 184.
        if (paramSize > 0) {
            return Dimension(paramSize)
        }
        // Otherwise use the view's measured size, minus padding, if it's positive.
        val maxSize = viewSize - paddingSize
        if (maxSize > 0) {
            return Dimension(maxSize)
        }
        // Zero or negative after padding, as before layout, yields null.
        return null
    }

    /** Remove [listener] from [observer], or from the view's current observer if [observer] is no longer alive. */
    private fun removePreDrawListenerSafely(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
        // The observer captured at registration may have died since. In that case the listener is
        // removed from the view's current observer.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
