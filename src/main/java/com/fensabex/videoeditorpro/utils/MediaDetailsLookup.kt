package com.fensabex.videoeditorpro.utils

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.viewholder.PhotoViewHolder
import com.fensabex.videoeditorpro.viewholder.VideoViewHolder

/**
 * Finds the media cell under the touch and hands on its position and key.
 */
class MediaDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {

    override fun getItemDetails(e: MotionEvent): ItemDetails<String>? {
        val view = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
        return when (val holder = recyclerView.getChildViewHolder(view)) {
            is PhotoViewHolder -> holder.getItemDetails()
            is VideoViewHolder -> holder.getItemDetails()
            else -> null
        }
    }
}
