/*
 * Maps binding values onto process-screen views: an add or check icon, a play or stop icon, the
 * MusicAdapter's items, and a red or black text color. Each icon and color adapter sets its view
 * for both true and false, so a recycled view never keeps a stale icon or color.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.process

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import uk.co.peldaria.talkinganimals.singingpet.R
import uk.co.peldaria.talkinganimals.singingpet.model.MusicModel

object ProcessBindingAdapters {
    @BindingAdapter("app:setAddImageSrc")
    @JvmStatic fun setAddImageSrc(imageView: ImageView, isAdded: Boolean) {
        if (isAdded) {
            imageView.setImageResource(R.drawable.ic_check_btn)
        } else {
            imageView.setImageResource(R.drawable.ic_plus_yellow)
        }
    }

    @BindingAdapter("app:setPlayStopImageSrc")
    @JvmStatic fun setPlayStopImageSrc(imageView: ImageView, isPlaying: Boolean) {
        if (isPlaying) {
            imageView.setImageResource(R.drawable.ic_stop_black)
        } else {
            imageView.setImageResource(R.drawable.ic_play_music)
        }
    }

    @BindingAdapter("app:setRvData")
    @JvmStatic fun setRvData(recyclerView: RecyclerView, musicList: List<MusicModel>?) {
        // A null list is skipped and the previous items stay. This requires the RecyclerView's
        // adapter to be a MusicAdapter, set before binding runs.
        musicList?.let {
            val adapter = recyclerView.adapter as MusicAdapter
            adapter.setData(it)
        }
    }

    @BindingAdapter("android:textColor")
    @JvmStatic fun setTextColorByState(textView: TextView, selected: Boolean) {
        // Both colors are resolved on every call: true gives playing_red and false gives
        // app_black.
        val colorActive = ContextCompat.getColor(textView.context, R.color.playing_red)
        val colorInActive = ContextCompat.getColor(textView.context, R.color.app_black)
        val color = if (!selected) {
            colorInActive
        } else {
            colorActive
        }
        textView.setTextColor(color)
    }
}
