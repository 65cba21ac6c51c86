/*
 * Works as a single-choice filter list over Data.filters. Every card gets the same uri along with
 * its Filter, so the holder can render that filter on it. positionFilter starts at 0, so the first
 * filter is checked initially, and lastHolderClicked points at the holder showing the check so a
 * tap can uncheck it directly. While brushModeEnabled is true, a tap only shows a toast and
 * changes neither the selection nor filterListener.
 */
package com.fensabex.videoeditorpro.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.ListAdapter
import com.fensabex.videoeditorpro.databinding.CardFilterBinding
import com.fensabex.videoeditorpro.model.Filter
import com.fensabex.videoeditorpro.utils.Data
import com.fensabex.videoeditorpro.utils.DiffUtils
import com.fensabex.videoeditorpro.utils.FilterListener
import com.fensabex.videoeditorpro.viewholder.FilterViewHolder

class FilterAdapter(private val uri: Uri, private val filterListener: FilterListener): ListAdapter<Filter,FilterViewHolder>(DiffUtils.FILTER_DIFF_CALLBACK) {

    /**
     * Public flag read at tap time, not at bind, so switching it on takes effect for cards already
     * on screen.
     */
    var brushModeEnabled: Boolean = false
    private var positionFilter: Int = 0
    private var lastHolderClicked: FilterViewHolder? = null

    init {
        submitList(Data.filters)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = CardFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val position = holder.absoluteAdapterPosition
        val filter = getItem(position)

        holder.setName(filter.name)
        holder.setFilter(uri, filter, position)
        // A recycled holder may still show the check from another position, so the check is set or
        // cleared on every bind by comparing against positionFilter.
        if (positionFilter == position) {
            holder.showIconChecked(true)
            lastHolderClicked = holder
        } else {
            holder.showIconChecked(false)
        }

        holder.itemView.setOnClickListener { view: View ->
            if(brushModeEnabled){
                Toast.makeText(view.context,"Cannot apply new filter after painting",Toast.LENGTH_SHORT).show()
            }else{
            // Unchecks the previously checked card before checking this one so only one card shows
            // the check; the listener receives the Filter but not its position.
            if (lastHolderClicked != null) lastHolderClicked!!.showIconChecked(
                false
            )
            holder.showIconChecked(true)
            positionFilter = position
            lastHolderClicked = holder
            filterListener.onFilterClicked(filter)}
        }
    }
}
