/*
 * Shows a searchable media grid. Each item appears as a photo or video card depending on its type,
 * and selection state comes from an optional SelectionTracker keyed by the item id as a string.
 * setItems stores a separate copy of the full list, which the Filter searches case-insensitively
 * by name and date strings before submitting the matches as the visible list. A tap records the
 * position on LibraryFragment, copies the visible list into App.mediaItems and opens
 * GalleryPagerActivity with the tapped item as an extra.
 */
package com.fensabex.videoeditorpro.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.databinding.CardPhotoBinding
import com.fensabex.videoeditorpro.databinding.CardVideoBinding
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.ui.gallery.GalleryPagerActivity
import com.fensabex.videoeditorpro.ui.mainnavigation.LibraryFragment
import com.fensabex.videoeditorpro.utils.DiffUtils
import com.fensabex.videoeditorpro.viewholder.PhotoViewHolder
import com.fensabex.videoeditorpro.viewholder.VideoViewHolder
import java.util.Locale

class LibraryAdapter(private val activity: Activity) : ListAdapter<MediaItemObj, RecyclerView.ViewHolder>(DiffUtils.MEDIA_ITEM_DIFF_CALLBACK), Filterable {
    /**
     * Optional; while null, bind skips the selection overlay. Keys are id.toString(), the same
     * string given to setMediaId, so the tracker and holder refer to items the same way.
     */
    var selectionTracker: SelectionTracker<String>? = null
    /**
     * Only setItems changes this list; until it is called, every search finds nothing.
     */
    private var mediaItemsSearch: List<MediaItemObj> = ArrayList() /* For searching and filtering items */
    /**
     * Column count passed to video holders to decide whether the duration text and play icon show;
     * setting it rebinds all items through notifyItemRangeChanged so existing cards follow the new
     * count.
     */
    var span = 3
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_IMAGE -> {
                val binding = CardPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PhotoViewHolder(binding)
            }
            VIEW_TYPE_VIDEO -> {
                val binding = CardVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                VideoViewHolder(binding)
            }
            else -> {
                // Only VIEW_TYPE_IMAGE and VIEW_TYPE_VIDEO are handled; an item whose type is any
                // other value makes creation throw.
                throw IllegalArgumentException("Invalid view type section: " + javaClass.name)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mediaItem = getItem(position)
        val uri = mediaItem.uri
        val id = mediaItem.id
        val key = id.toString()

        if (holder is PhotoViewHolder) {
            holder.apply {
                setThumbnail(uri)
                setMediaId(key)
                // let runs only when a tracker is set, showing the overlay when this item's key is
                // selected.
                selectionTracker?.let { selectionTracker ->
                    showSelectionOverlay(selectionTracker.isSelected(key))
                }
            }
        } else if (holder is VideoViewHolder) {
            holder.apply {
                setThumbnail(uri)
                setDuration(mediaItem.duration)
                showTxtDuration(span)
                showIconPlay(span)
                setMediaId(key)
                selectionTracker?.let { selectionTracker ->
                    showSelectionOverlay(selectionTracker.isSelected(key))
                }
            }
        }

        // bindingAdapterPosition is read at tap time rather than captured at bind, so the item
        // opened matches the card's current position after list changes.
        holder.itemView.setOnClickListener {
            LibraryFragment.currentPosition = holder.bindingAdapterPosition
            // App.mediaItems gets the currently visible list, filtered or not, so
            // LibraryFragment.currentPosition indexes into that same list.
            App.mediaItems = currentList.toMutableList()
            val mediaItemObj = currentList[holder.bindingAdapterPosition]
            val intent = Intent(activity, GalleryPagerActivity::class.java)
            intent.putExtra("MediaKey", mediaItemObj)
            activity.startActivity(intent)
        }
    }

    /**
     * The item's type is used directly as the view type, so it has to equal 1 for an image card or
     * 3 for a video card.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    fun setItems(mediaItems: List<MediaItemObj>) {
        mediaItemsSearch = ArrayList(mediaItems)
    }

    override fun getFilter(): Filter {
        return itemsFilter
    }

    /**
     * An empty constraint gives an empty result, not the full list, so clearing the query submits
     * an empty list. A non-empty query keeps every item where any of the four strings contains it:
     * "2021" matches an item whose year string is "2021".
     */
    private val itemsFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filteredList: MutableList<MediaItemObj> = ArrayList()

            if (constraint.isNotEmpty()) {
                for (item in mediaItemsSearch) {
                    if (item.name.lowercase().contains(constraint.toString().lowercase(Locale.ROOT))
                        || item.dayMonthYear.lowercase(Locale.ROOT).contains(constraint.toString().lowercase(Locale.ROOT))
                        || item.monthYear.lowercase(Locale.ROOT).contains(constraint.toString().lowercase(Locale.ROOT))
                        || item.year.lowercase(Locale.ROOT).contains(constraint.toString().lowercase(Locale.ROOT))
                    ) {
                        filteredList.add(item)
                    }
                }
            }
            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence, filterResults: FilterResults) {
            // values always holds the MutableList built in performFiltering, so the unchecked cast
            // matches what was stored; submitList then diffs it against the list on screen.
            @Suppress("UNCHECKED_CAST") val mediaItems = filterResults.values as MutableList<MediaItemObj>
            submitList(mediaItems)
        }
    }

    companion object {
        // Represent the view types in the grid
        private const val VIEW_TYPE_IMAGE = 1
        /**
         * View type values match MediaItemObj.type directly; 1 selects the photo card and 3 the
         * video card.
         */
        private const val VIEW_TYPE_VIDEO = 3
    }
}
