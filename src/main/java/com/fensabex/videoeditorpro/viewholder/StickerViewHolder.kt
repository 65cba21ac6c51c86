/*
 * Shows one sticker cell: setSticker has Glide load an image resource id into the view, using the
 * view's own context.
 */
package com.fensabex.videoeditorpro.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fensabex.videoeditorpro.databinding.CardStickerBinding

class StickerViewHolder(val binding: CardStickerBinding) : RecyclerView.ViewHolder(binding.root) {
    fun setSticker(imgRes : Int) {
        Glide.with(binding.imgSticker.context)
            .load(imgRes)
            .into(binding.imgSticker)
    }
}
