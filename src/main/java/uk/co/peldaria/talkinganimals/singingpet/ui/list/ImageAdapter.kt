/*
 * Binds a list of ImageModelNewItem rows into a RecyclerView through the ItemImageBinding
 * data-binding layout. Each row reports taps back through the itemClicked lambda passed in by the
 * owning screen.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.peldaria.talkinganimals.singingpet.databinding.ItemImageBinding
import uk.co.peldaria.talkinganimals.singingpet.model.ImageModelNewItem

class ImageAdapter(val itemClicked: (ImageModelNewItem) -> Unit) :
    RecyclerView.Adapter<ImageAdapter.MyViewHolder>() {

    private var items = listOf<ImageModelNewItem>()

    override fun getItemCount() = items.size

    /**
     * Replaces the whole list and redraws every row, with no diffing, so callers pass the complete
     * new list each time.
     */
    fun setData(newList: List<ImageModelNewItem>) {
        items = newList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(items[position])
        // The listener is reattached on each bind, so a recycled row reports the item it currently
        // shows.
        holder.binding.root.setOnClickListener {
            itemClicked(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MyViewHolder(
            ItemImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class MyViewHolder(
        val binding: ItemImageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ImageModelNewItem) {
            binding.imagesModel = item
        }
    }
}
