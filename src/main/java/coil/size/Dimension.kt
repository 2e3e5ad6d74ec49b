package coil.size

import androidx.annotation.Px

/**
 * Represents a width or height value.
 */
sealed class Dimension {

    /** A pixel value, which must be positive. */
    class Pixels(@JvmField @Px val px: Int) : Dimension() {

        init {
            // Zero and negative values are rejected at construction, so every Pixels holds at
            // least one pixel.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Compared by pixel count, so two Pixels(100) are equal.
            return other is Pixels && px == other.px
        }

        override fun hashCode(): Int = px

        override fun toString(): String = px.toString()
    }

    /** A value that is not defined. */
    object Undefined : Dimension() {

        override fun toString(): String = "Dimension.Undefined"
    }
}
