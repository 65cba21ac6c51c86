package com.fensabex.videoeditorpro.utils

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.ListAdapter
import com.fensabex.videoeditorpro.model.MediaItemObj

/**
 * Selection keys are the media ids as strings, the same keys the view holders give.
 */
class MediaKeyProvider(private val adapter: ListAdapter<MediaItemObj, *>) :
    ItemKeyProvider<String>(ItemKeyProvider.SCOPE_MAPPED) {

    override fun getKey(position: Int): String? =
        adapter.currentList.getOrNull(position)?.id?.toString()

    /** -1, RecyclerView.NO_POSITION, when the key is not in the list. */
    override fun getPosition(key: String): Int =
        adapter.currentList.indexOfFirst { it.id.toString() == key }
}
