package coil.size

/**
 * A class that holds a [width] and [height] value.
 */
data class Size(val width: Dimension, val height: Dimension) {

    /**
     * Size compares by value, so any Size of two Undefined dimensions equals ORIGINAL.
     */
    companion object {

        /** A size whose width and height are both [Dimension.Undefined]. */
        @JvmField
        val ORIGINAL = Size(width = Dimension.Undefined, height = Dimension.Undefined)
    }
}
