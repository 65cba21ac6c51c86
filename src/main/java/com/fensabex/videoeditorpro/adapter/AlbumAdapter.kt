/*
 * Shows Album cards in a RecyclerView and diffs list updates with DiffUtils.ALBUM_DIFF_CALLBACK.
 * Each bind passes the album's media items, name and item count to the holder. A tap copies those
 * items into the shared App.mediaItems and then navigates to the album info screen, sending the
 * album name as an argument. When a card is recycled, its thumbnails and play icon are cleared.
 */
package com.fensabex.videoeditorpro.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ListAdapter
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.databinding.CardAlbumBinding
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.model.Album
import com.fensabex.videoeditorpro.utils.DiffUtils
import com.fensabex.videoeditorpro.viewholder.AlbumViewHolder

class AlbumAdapter(private val context: Context) : ListAdapter<Album, AlbumViewHolder>(DiffUtils.ALBUM_DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val binding = CardAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlbumViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val album = getItem(position)
        val mediaItems = album.mediaItems

        holder.setThumbnails(mediaItems)
        holder.setName(album.name)
        holder.setNrItems(mediaItems.size)

        // App.mediaItems is set before navigate, so it already holds this album's items when the
        // destination opens. toMutableList makes a new list, so later edits there do not change
        // album.mediaItems, and only the name travels in the Bundle under "albumNameKey".
        holder.itemView.setOnClickListener { view: View ->
            App.mediaItems = mediaItems.toMutableList()
            val args = Bundle()
            args.putString("albumNameKey", album.name)
            Navigation.findNavController(view).navigate(R.id.action_albumsFragment_to_albumInfoFragment, args)
        }
    }

    /**
     * Clearing thumbnails with the adapter's context when a card is recycled keeps the reused card
     * from showing the previous album's images until its next bind.
     */
    override fun onViewRecycled(holder: AlbumViewHolder) {
        super.onViewRecycled(holder)
        holder.clearThumbnails(context)
        holder.clearIcPlay()
    }
}
