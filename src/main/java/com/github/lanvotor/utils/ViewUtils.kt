/*
 * Detaches a view from a ViewGroup parent; an unparented view is left untouched.
 */
package com.github.lanvotor.utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    /**
     * Detaches the view from its parent, if it has one.
     */
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
