package com.fensabex.videoeditorpro.utils

import androidx.recyclerview.widget.DiffUtil
import com.fensabex.videoeditorpro.model.Album
import com.fensabex.videoeditorpro.model.Filter
import com.fensabex.videoeditorpro.model.MediaItemObj

/**
 * Item callbacks for the list adapters: items match by identity, contents by equality.
 */
object DiffUtils {

    val MEDIA_ITEM_DIFF_CALLBACK = object : DiffUtil.ItemCallback<MediaItemObj>() {
        override fun areItemsTheSame(oldItem: MediaItemObj, newItem: MediaItemObj) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: MediaItemObj, newItem: MediaItemObj) = oldItem == newItem
    }

    val ALBUM_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Album>() {
        override fun areItemsTheSame(oldItem: Album, newItem: Album) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: Album, newItem: Album) = oldItem == newItem
    }

    /** For You rows are year albums, matched by their year name like any album. */
    val FOR_YOU_DIFF_CALLBACK: DiffUtil.ItemCallback<Album> = ALBUM_DIFF_CALLBACK

    val INT_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    }

    val FILTER_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Filter>() {
        override fun areItemsTheSame(oldItem: Filter, newItem: Filter) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: Filter, newItem: Filter) = oldItem == newItem
    }
}
