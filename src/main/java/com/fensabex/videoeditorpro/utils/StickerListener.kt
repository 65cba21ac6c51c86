/*
 * Callback that passes the clicked sticker's resource id as an Int.
 */
package com.fensabex.videoeditorpro.utils

interface StickerListener {
    fun onStickerClicked(imgRes: Int)
}
