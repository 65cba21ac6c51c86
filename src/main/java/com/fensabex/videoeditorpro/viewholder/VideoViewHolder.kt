/*
 * Binds one video cell in a selectable grid: callers set its thumbnail, duration text, overlay and
 * media id. The spanCount methods hide detail as columns grow. getItemDetails gives the selection
 * library that id as the key, with the current adapter position.
 */
package com.fensabex.videoeditorpro.viewholder

import android.net.Uri
import android.view.View
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.databinding.CardVideoBinding
import com.fensabex.videoeditorpro.utils.getDuration
import com.fensabex.videoeditorpro.utils.setThumbnail

class VideoViewHolder(val binding: CardVideoBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Stays null until setMediaId runs, so the selection key in getItemDetails is null until then.
     */
    private var mediaId: String? = null

    /**
     * A null uri leaves the previous thumbnail on a recycled view.
     */
    fun setThumbnail(uri: Uri?) {
        uri?.let { binding.thumbnail.setThumbnail(it) }
    }

    /**
     * Text is hidden first: at spanCount 4 the duration label is gone, but the play icon stays
     * until spanCount 7.
     */
    fun showTxtDuration(spanCount : Int) {
        binding.txtDuration.visibility = if (spanCount > 3) View.GONE else View.VISIBLE
    }

    fun showIconPlay(spanCount : Int) {
        binding.play.visibility = if (spanCount > 6) View.GONE else View.VISIBLE
    }

    fun setDuration(videoDuration: Long) {
        binding.txtDuration.text = videoDuration.getDuration()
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
