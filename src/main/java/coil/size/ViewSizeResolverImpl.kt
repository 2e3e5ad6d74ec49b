/*
 * A ViewSizeResolver that holds a view and a padding flag, and inherits size() from the
 * interface's default method; resolvers compare equal when both the view and the flag match.
 */
package coil.size

import android.view.View

internal class RealViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean
) : ViewSizeResolver<T> {

    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is RealViewSizeResolver<*> && view == other.view &&
            subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        return 31 * view.hashCode() + subtractPadding.hashCode()
    }
}
