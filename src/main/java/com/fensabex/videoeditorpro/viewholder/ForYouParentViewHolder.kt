/*
 * Binds one titled section that holds a nested list of media items.
 */
package com.fensabex.videoeditorpro.viewholder

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.adapter.LibraryAdapter
import com.fensabex.videoeditorpro.databinding.CardForYouParentBinding
import com.fensabex.videoeditorpro.model.MediaItemObj

class ForYouParentViewHolder(private val binding: CardForYouParentBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setTitle(title: String) {
        binding.txtTitle.text = title
    }

    fun setupRecyclerViewChild(mediaItems: List<MediaItemObj>, activity: Activity) {
        // A new LibraryAdapter is built on every call, so rebinding a recycled holder replaces the
        // previous child adapter and its list.
        val adapter = LibraryAdapter(activity)
        binding.recyclerViewChild.adapter = adapter
        adapter.submitList(mediaItems)
    }

}
