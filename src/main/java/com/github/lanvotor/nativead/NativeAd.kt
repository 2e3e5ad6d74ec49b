package com.github.lanvotor.nativead

import android.app.Activity
import android.widget.LinearLayout
import com.github.lanvotor.callbacks.AdClickListener
import com.github.lanvotor.callbacks.RevenueListener
import com.github.lanvotor.helper.AdViewBase
import com.github.lanvotor.model.AdType

/**
 * A native ad placed into containers through show(activity, container).
 */
abstract class NativeAd(
    activity: Activity,
    enableKey: String?,
    container: LinearLayout?,
    listener: AdClickListener?,
    showBorder: Boolean,
    revenueListener: RevenueListener?,
    adType: AdType
) : AdViewBase<NativeAd>(activity, enableKey, container, listener, showBorder, revenueListener, adType)
