/*
 * Thin wrappers over android.util.Log, one per level; the tag defaults to the shared prefix
 * constant, but any caller may pass its own.
 */
package com.github.lanvotor.utils

import android.util.Log

/**
 * The library's log calls, all to logcat.
 */
object Logger {
    private const val TAG = "ZALTETOR_"

    fun info(msg: String, tag: String = TAG) {
        Log.i(tag, msg)
    }

    fun debug(msg: String, tag: String = TAG) {
        Log.d(tag, msg)
    }

    fun warning(msg: String, tag: String = TAG) {
        Log.w(tag, msg)
    }

    fun error(msg: String, tag: String = TAG) {
        Log.e(tag, msg)
    }
}
