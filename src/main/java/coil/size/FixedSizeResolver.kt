/*
 * Returns the same wrapped Size on every call; equality and hash code follow that size, so
 * resolvers wrapping equal sizes compare equal.
 */
package coil.size

/**
 * A [SizeResolver] which wraps [size].
 */
class RealSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size(): Size {
        return size
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is RealSizeResolver && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
