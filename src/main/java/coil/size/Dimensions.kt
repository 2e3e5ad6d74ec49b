/*
 * Top-level Dimension helpers: one wraps a pixel count, the other unwraps it or, for any other
 * Dimension, runs the inlined fallback.
 */
@file:JvmName("-Dimensions")

package coil.size

import androidx.annotation.Px

/**
 * Create a [Dimension.Pixels] value.
 */
fun Dimension(@Px px: Int) = Dimension.Pixels(px)

/**
 * If this is a [Dimension.Pixels] value, return its pixel value. Else, invoke and return
 * the value from [block].
 */
inline fun Dimension.pxOrElse(block: () -> Int): Int {
    return if (this is Dimension.Pixels) px else block()
}
