/*
 * Connects data binding attributes to views: android:src loads an ImageView from a URL through
 * Coil, and app:setImageRvData hands a list of ImageModelNewItem to the RecyclerView's
 * ImageAdapter.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.list

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import logcat.logcat
import uk.co.peldaria.talkinganimals.singingpet.model.ImageModelNewItem

object ImageListBindingAdapters {
    @BindingAdapter("android:src")
    @JvmStatic fun loadImage(view: ImageView, url: String) {
        // Uses the Coil loader for the view's context. enqueue returns at once, and the image
        // crossfades into the view when the request completes.
        val loader = view.context.imageLoader
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .target(view)
            .crossfade(true)
            .build()
        loader.enqueue(request)
    }

    @BindingAdapter("app:setImageRvData")
    @JvmStatic fun setImageItems(recyclerView: RecyclerView, imageList: List<ImageModelNewItem>?) {
        // A null list is ignored, so the adapter keeps its current items.
        imageList?.let {
            recyclerView.logcat {
                "setImageRvData:$it"
            }
            val adapter = recyclerView.adapter as ImageAdapter
            adapter.setData(it)
        }
    }
}
