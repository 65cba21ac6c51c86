/*
 * Builds the outer list of album rows: each Album becomes a row titled with its name and holding a
 * nested child list that the holder builds from the album's media items and the activity. Tapping
 * a row copies the items into the shared App.mediaItems and navigates to the album info screen
 * with the album name in the Bundle under "albumNameKey". AlbumAdapter uses the same handoff with
 * its own navigation action.
 */
package com.fensabex.videoeditorpro.adapter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.ListAdapter
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.databinding.CardForYouParentBinding
import com.fensabex.videoeditorpro.main.App
import com.fensabex.videoeditorpro.model.Album
import com.fensabex.videoeditorpro.utils.DiffUtils
import com.fensabex.videoeditorpro.viewholder.ForYouParentViewHolder

class ForYouParentAdapter(private val activity: Activity) : ListAdapter<Album, ForYouParentViewHolder>(DiffUtils.FOR_YOU_DIFF_CALLBACK) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ForYouParentViewHolder {
        val binding = CardForYouParentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ForYouParentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ForYouParentViewHolder, position: Int) {
        val album = getItem(position)
        val mediaItems = album.mediaItems
        holder.setTitle(album.name)
        // The child list is set up on every bind, so a reused row shows this album's items rather
        // than those of the album it held before.
        holder.setupRecyclerViewChild(mediaItems, activity)

        holder.itemView.setOnClickListener { view: View ->
            App.mediaItems = mediaItems.toMutableList()
            val args = Bundle()
            args.putString("albumNameKey", album.name)
            Navigation.findNavController(view).navigate(R.id.action_forYouFragment_to_albumInfoFragment, args)
        }
    }
}
