/*
 * Callback reporting which emoji string was clicked.
 */
package com.fensabex.videoeditorpro.utils

interface EmojiListener {
    fun onEmojiClicked(emoji: String)
}
