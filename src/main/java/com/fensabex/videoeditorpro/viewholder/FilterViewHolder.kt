/*
 * Binds a filter preview cell: sets its name, loads the source image through Glide with or without
 * the filter's transformation, and toggles the in-use check mark.
 */
package com.fensabex.videoeditorpro.viewholder

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.fensabex.videoeditorpro.databinding.CardFilterBinding
import com.fensabex.videoeditorpro.model.Filter

class FilterViewHolder(val binding: CardFilterBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setName(name: String) {
        binding.txtFilterName.text = name
    }

    fun setFilter(uri: Uri, filter: Filter, position: Int) {
        binding.thumbnail.run {
            // A null transformation loads the plain image; otherwise the transformation is applied
            // as a bitmap transform. Both branches key the cache by position, so rows that share
            // one uri keep separate thumbnails, and both decode at 100x150.
            if (filter.transformation == null) Glide.with(context)
                .load(uri)
                .signature(ObjectKey(position))
                .override(100, 150)
                .into(this)
            else Glide.with(context)
                .load(uri)
                .apply(RequestOptions.bitmapTransform(filter.transformation))
                .signature(ObjectKey(position))
                .override(100, 150)
                .into(this)
        }
    }

    fun showIconChecked(show: Boolean) {
        binding.imgFilterUsed.visibility = if (show) View.VISIBLE else View.GONE
    }


}
