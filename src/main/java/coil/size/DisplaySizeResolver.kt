/*
 * Resolves a square size whose two sides both equal the larger of the display's pixel width and
 * height, so portrait and landscape give the same result.
 */
package coil.size

import android.content.Context

/**
 * Resolves the [Size] of this [context]'s display.
 */
class DisplaySizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        val size = context.resources.displayMetrics
            .let { Dimension(it.widthPixels.coerceAtLeast(it.heightPixels)) }
        return Size(size, size)
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is DisplaySizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
