package coil.size

import androidx.annotation.MainThread

/**
 * Calculates the [Size] for a given request.
 */
interface SizeResolver {

    /**
     * Return the [Size] for this request.
     */
    @MainThread
    suspend fun size(): Size
}
