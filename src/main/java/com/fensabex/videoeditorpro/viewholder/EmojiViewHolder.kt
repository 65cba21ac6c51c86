/*
 * Binds a single emoji string into its card's text view.
 */
package com.fensabex.videoeditorpro.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.databinding.CardEmojiBinding

class EmojiViewHolder(val binding: CardEmojiBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setEmoji(emoji: String) {
        binding.txtEmoji.text = emoji
    }
}
