/*
 * Shows rows of MusicModel. Each row's binding gets the row's model, the adapter-wide playing and
 * selected models, and the click listener, so the layout decides per row whether that row is
 * playing or selected. setData, setSelectedModel and changePlayingItem each replace one piece of
 * state and redraw every row, because a change of playing or selected model can affect any visible
 * row.
 */
package uk.co.peldaria.talkinganimals.singingpet.ui.process

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.peldaria.talkinganimals.singingpet.databinding.ItemProcessMusicBinding
import uk.co.peldaria.talkinganimals.singingpet.model.MusicModel

class MusicAdapter(
    private val onMusicAdapterListener: OnMusicAdapterListener
) : RecyclerView.Adapter<MusicAdapter.MyViewHolder>() {
    private var items = listOf<MusicModel>()
    private var selectedMusicModel: MusicModel? = null
    /**
     * Null means no row is playing, so changePlayingItem(null) clears the playing state on all
     * rows.
     */
    private var playingMusicModel: MusicModel? = null

    fun changePlayingItem(musicModel: MusicModel?) {
        playingMusicModel = musicModel
        notifyDataSetChanged()
    }

    interface OnMusicAdapterListener {
        fun onPlayClick(musicModel: MusicModel)
        fun onSelectClick(musicModel: MusicModel)
    }

    fun setData(list: List<MusicModel>) {
        items = list
        notifyDataSetChanged()
    }

    fun setSelectedModel(musicModel: MusicModel) {
        this.selectedMusicModel = musicModel
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemProcessMusicBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyViewHolder(binding)
    }

    inner class MyViewHolder(val binding: ItemProcessMusicBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reads the adapter's selected and playing models at bind time. A row therefore shows a
         * change only after the notifyDataSetChanged that follows each setter.
         */
        fun bind(data: MusicModel) {
            binding.musicModel = data
            binding.playingModel = playingMusicModel
            binding.selectedMusicModel = selectedMusicModel
            binding.listener = onMusicAdapterListener
        }
    }
}
