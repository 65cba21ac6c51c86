/*
 * Binds one color swatch cell: fills its background and toggles the check mark for the selected
 * color.
 */
package com.fensabex.videoeditorpro.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.databinding.CardColorBinding
import com.fensabex.videoeditorpro.utils.ColorUtil

class ColorViewHolder(val binding: CardColorBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setColor(color: Int, position: Int) {
        // Position 0 always shows the rainbow gradient drawable and ignores color. Every other row
        // gets a solid fill.
        if (position == 0) binding.imgColor.background = ColorUtil.rainbowGradient
        else binding.imgColor.setBackgroundColor(color)
    }

    fun showCheckIcon(show: Boolean) {
        binding.imgColorUsed.visibility = if (show) View.VISIBLE else View.GONE
    }

}
