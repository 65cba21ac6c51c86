/*
 * Supplies a RecyclerView with eight fixed sticker drawable ids. Each holder is inflated from a
 * card layout, bound to the id at its position, and given a click listener that passes that id to
 * stickerListener. The item count is the list's size.
 */
package com.fensabex.videoeditorpro.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.databinding.CardStickerBinding
import com.fensabex.videoeditorpro.utils.StickerListener
import com.fensabex.videoeditorpro.viewholder.StickerViewHolder

/**
 * Fixed grid of sticker drawables; a tap hands the drawable's resource id to stickerListener.
 */
class StickerAdapter(private val stickerListener: StickerListener) :
    RecyclerView.Adapter<StickerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val binding = CardStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StickerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val sticker = STICKERS[position]
        holder.setSticker(sticker)
        // The id is captured at bind time, so a click reports the sticker this holder currently
        // shows, even after the holder has been recycled.
        holder.itemView.setOnClickListener { stickerListener.onStickerClicked(sticker) }
    }

    override fun getItemCount() = STICKERS.size

    companion object {
        private val STICKERS = listOf(
            R.drawable.sticker_1,
            R.drawable.sticker_2,
            R.drawable.sticker_3,
            R.drawable.sticker_4,
            R.drawable.sticker_5,
            R.drawable.sticker_6,
            R.drawable.sticker_7,
            R.drawable.sticker_8
        )
    }
}
