/*
 * Supplies a RecyclerView with a fixed list of emoji strings. Each holder is inflated from a card
 * layout, and onBindViewHolder gives it the string at its position plus a click listener that
 * passes that same string to emojiListener. The item count is the list's size.
 */
package com.fensabex.videoeditorpro.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.databinding.CardEmojiBinding
import com.fensabex.videoeditorpro.utils.EmojiListener
import com.fensabex.videoeditorpro.viewholder.EmojiViewHolder

/**
 * Fixed grid of emoji; a tap hands the emoji text to emojiListener.
 */
class EmojiAdapter(private val emojiListener: EmojiListener) :
    RecyclerView.Adapter<EmojiViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val binding = CardEmojiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmojiViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val emoji = EMOJIS[position]
        holder.setEmoji(emoji)
        // The lambda captures the emoji string rather than the position, so a recycled holder
        // reports whichever emoji it was last bound to.
        holder.itemView.setOnClickListener { emojiListener.onEmojiClicked(emoji) }
    }

    override fun getItemCount() = EMOJIS.size

    companion object {
        private val EMOJIS = listOf(
            "😀", "😃", "😄", "😁", "😆", "😅", "😂", "🤣", "😊", "😇",
            "🙂", "😉", "😍", "🥰", "😘", "😋", "😛", "😜", "🤪", "😎",
            "🤩", "🥳", "😏", "😒", "😔", "😢", "😭", "😤", "😡", "🤯",
            "😱", "🤔", "🤗", "😴", "🙄", "😬", "👍", "👎", "👏", "🙌",
            "🙏", "💪", "👋", "✌️", "🤞", "❤️", "💔", "💯", "🔥", "⭐",
            "✨", "🎉", "🎂", "🎁", "🌈", "☀️", "🌙", "🌸", "🍕", "☕"
        )
    }
}
