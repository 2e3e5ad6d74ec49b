/*
 * Binds every AnimalCategory into a RecyclerView row and sends the tapped category to the
 * itemClicked callback given by the caller. The list is built once from AnimalCategory.values(),
 * so the row count always equals the number of enum entries.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.peldaria.talkinganimals.singingpet.databinding.ItemHomeBinding

class HomeAdapter(
        val itemClicked: ((AnimalCategory) -> Unit)
): RecyclerView.Adapter<HomeAdapter.MyViewHolder>() {

    private var items: List<AnimalCategory> = AnimalCategory.values().toList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(items[position])
        holder.binding.apply {
            root.setOnClickListener {
                // The position captured at bind time is used. Each rebind replaces the listener,
                // so a recycled row reports its current item.
                itemClicked(items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MyViewHolder(ItemHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class MyViewHolder(val binding: ItemHomeBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AnimalCategory) = with(binding) {
            // Setting the layout variable lets data binding route titleRes and iconRes through
            // HomeBindingAdapters.
            homeItem = item
        }
    }
}
