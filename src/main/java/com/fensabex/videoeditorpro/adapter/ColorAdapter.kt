/*
 * Works as a single-choice color picker. It submits Data.colors once at construction and marks one
 * entry with a check icon. positionSelected starts at COLOR_POSITION, and lastHolderClicked
 * remembers the holder currently showing the check. A tap can therefore uncheck that holder
 * directly, check the new one, and report the color and its position to colorListener.
 */
package com.fensabex.videoeditorpro.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fensabex.videoeditorpro.databinding.CardColorBinding
import com.fensabex.videoeditorpro.utils.ColorListener
import com.fensabex.videoeditorpro.utils.Data
import com.fensabex.videoeditorpro.utils.DiffUtils
import com.fensabex.videoeditorpro.viewholder.ColorViewHolder

class ColorAdapter(private val colorListener: ColorListener) : ListAdapter<Int, ColorViewHolder>(DiffUtils.INT_DIFF_CALLBACK){

    /**
     * Index of the checked color; starting at COLOR_POSITION means item 6 is checked before any
     * tap.
     */
    private var positionSelected = COLOR_POSITION
    private var lastHolderClicked: ColorViewHolder ? = null

    init {
        submitList(Data.colors)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding = CardColorBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return ColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val position = holder.absoluteAdapterPosition
        val color = getItem(position)

        holder.setColor(color,position)

        // Bind restores the check state for reused holders: scrolling back to position 6 with
        // nothing tapped re-checks that card and makes it lastHolderClicked again.
        if(positionSelected == position){
            holder.showCheckIcon(true)
            lastHolderClicked = holder
        }else{
            holder.showCheckIcon(false)
        }

        holder.itemView.setOnClickListener {
            if(lastHolderClicked != null){
                lastHolderClicked!!.showCheckIcon(false)
            }
            holder.showCheckIcon(true)
            // position was captured at bind time, so the stored selection is the index this holder
            // was last bound to.
            positionSelected = position
            lastHolderClicked = holder
            colorListener.onColorClicked(color, position)
        }
    }

    companion object {
        const val COLOR_POSITION = 6
    }
}
