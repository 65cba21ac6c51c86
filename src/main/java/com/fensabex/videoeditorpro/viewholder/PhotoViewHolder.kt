/*
 * Binds one photo cell in a selectable grid: callers set its thumbnail, selection overlay and
 * media id. getItemDetails then gives the RecyclerView selection library that id as the key, with
 * the holder's current adapter position.
 */
package com.fensabex.videoeditorpro.viewholder

import android.net.Uri
import android.view.View
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.databinding.CardPhotoBinding
import com.fensabex.videoeditorpro.utils.setThumbnail

class PhotoViewHolder(val binding: CardPhotoBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Stays null until setMediaId runs, so a holder never given an id reports a null selection
     * key.
     */
    private var mediaId: String? = null

    fun setThumbnail(uri: Uri?) {
        // A null uri changes nothing, so a recycled view keeps its previous image.
        uri?.let { binding.thumbnail.setThumbnail(it) }
    }

    fun showSelectionOverlay(show: Boolean) {
        binding.selectionOverlay.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setMediaId(id: String) {
        mediaId = id
    }

    fun getItemDetails(): ItemDetailsLookup.ItemDetails<String> {
        return object : ItemDetailsLookup.ItemDetails<String>() {
            override fun getPosition(): Int = bindingAdapterPosition
            override fun getSelectionKey(): String? = mediaId

        }
    }
}
