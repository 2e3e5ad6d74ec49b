/*
 * Four ad kinds; the three native ones share names with NativeType entries.
 */
package com.github.lanvotor.model

/**
 * Kind of ad shown in a container; sets the placeholder height and the log prefix.
 */
enum class AdType {
    BANNER, NATIVE_BANNER, NATIVE_LARGE, NATIVE_XL
}
