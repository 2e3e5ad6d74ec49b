/*
 * Names must also exist in AdType; BaseNativeAd maps entries across by name.
 */
package com.github.lanvotor.model

/**
 * Size of a native ad; each one has an [AdType] of the same name.
 */
enum class NativeType {
    NATIVE_BANNER, NATIVE_LARGE, NATIVE_XL
}
