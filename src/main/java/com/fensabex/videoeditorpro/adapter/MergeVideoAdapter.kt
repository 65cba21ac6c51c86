/*
 * Holds the ordered file paths of the videos to merge and one selected index. addVideo appends a
 * path, a tap moves the selection and redraws the old and new rows, and removeSelected drops the
 * selected path and clears the selection. The activity reads paths directly when it starts the
 * merge.
 */
package com.fensabex.videoeditorpro.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fensabex.videoeditorpro.databinding.ItemVideoBinding
import java.io.File

/**
 * The videos to merge, in order, each shown by a frame of the file. A tap checks the item and
 * reports it, so it can be deleted.
 */
class MergeVideoAdapter(
    private val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<MergeVideoAdapter.MergeVideoViewHolder>() {

    /**
     * Public and mutable, and its order is the order the activity hands on when saving. Changing
     * it without a notify call leaves the list showing stale rows.
     */
    val paths = mutableListOf<String>()

    private var selectedPosition = RecyclerView.NO_POSITION

    class MergeVideoViewHolder(val binding: ItemVideoBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun addVideo(path: String) {
        paths.add(path)
        notifyItemInserted(paths.lastIndex)
    }

    fun removeSelected() {
        // NO_POSITION is -1, which lies outside indices, so this does nothing when no row is
        // selected.
        if (selectedPosition !in paths.indices) return
        paths.removeAt(selectedPosition)
        notifyItemRemoved(selectedPosition)
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MergeVideoViewHolder {
        val binding = ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.videoItemRoot.isCheckable = true
        return MergeVideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MergeVideoViewHolder, position: Int) {
        Glide.with(holder.itemView)
            .load(File(paths[position]))
            .centerCrop()
            .into(holder.binding.videoThumbnail)
        holder.binding.videoItemRoot.isChecked = position == selectedPosition

        holder.itemView.setOnClickListener {
            val previous = selectedPosition
            // bindingAdapterPosition is read at click time, not captured at bind time, so the
            // index stays correct after earlier rows have been removed.
            selectedPosition = holder.bindingAdapterPosition
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
            onItemClick(selectedPosition)
        }
    }

    override fun getItemCount(): Int = paths.size
}
