/*
 * Lets layouts bind resource ids to android:src and android:text, so a layout can turn an id into
 * a drawable or a localized string.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.home

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter

object HomeBindingAdapters {

    @JvmStatic
    @BindingAdapter("android:src")
    fun bindImageSrc(imageView: ImageView, res: Int) {
        imageView.setImageResource(res)
    }

    @JvmStatic
    @BindingAdapter("android:text")
    fun bindText(textView: TextView, res: Int) {
        // The id must name a string resource, or getString throws.
        textView.text = textView.context.getString(res)
    }
}
