/*
 * True only when both width and height are Undefined, matching Size.ORIGINAL.
 */
package coil.size

inline val Size.isOriginal: Boolean get() = this == Size.ORIGINAL
