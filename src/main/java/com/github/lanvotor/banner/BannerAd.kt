/*
 * Fixes AdViewBase to the BANNER type, so banner heights and the wrap-content layout rule apply.
 * Its builder narrows AdViewBuilder to produce BannerAd, with self-typed setters for chaining.
 */
package com.github.lanvotor.banner

import android.app.Activity
import android.widget.LinearLayout
import com.github.lanvotor.callbacks.AdClickListener
import com.github.lanvotor.callbacks.RevenueListener
import com.github.lanvotor.helper.AdViewBase
import com.github.lanvotor.model.AdType

abstract class BannerAd(
    activity: Activity,
    enableKey: String?,
    container: LinearLayout?,
    listener: AdClickListener?,
    showBorder: Boolean,
    revenueListener: RevenueListener?
) : AdViewBase<BannerAd>(activity, enableKey, container, listener, showBorder, revenueListener, AdType.BANNER) {

    abstract class BannerBuilder<T : BannerBuilder<T>>(activity: Activity) :
        AdViewBase.AdViewBuilder<BannerAd, T>(activity)

}
