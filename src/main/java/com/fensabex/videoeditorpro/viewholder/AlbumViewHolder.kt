package com.fensabex.videoeditorpro.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fensabex.videoeditorpro.databinding.CardAlbumBinding
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.utils.setThumbnail

class AlbumViewHolder(private val binding: CardAlbumBinding) : RecyclerView.ViewHolder(binding.root) {

    private val cells = listOf(binding.layout1, binding.layout2, binding.layout3, binding.layout4)

    /**
     * The first four items fill the four cells, videos with the play icon; cells without an item
     * are left empty.
     */
    fun setThumbnails(mediaItems: List<MediaItemObj>) {
        cells.forEachIndexed { index, cell ->
            val item = mediaItems.getOrNull(index)
            if (item != null) {
                cell.thumbnail.setThumbnail(item.uri)
            } else {
                Glide.with(cell.thumbnail).clear(cell.thumbnail)
            }
            cell.play.visibility = if (item?.isVideo() == true) View.VISIBLE else View.GONE
        }
    }

    fun setName(name: String) {
        binding.txtName.text = name
    }

    fun setNrItems(nrItems: Int) {
        binding.txtNrItems.text = nrItems.toString()
    }

    fun clearThumbnails(context: Context) {
        cells.forEach { Glide.with(context).clear(it.thumbnail) }
    }

    fun clearIcPlay() {
        cells.forEach { it.play.visibility = View.GONE }
    }
}
