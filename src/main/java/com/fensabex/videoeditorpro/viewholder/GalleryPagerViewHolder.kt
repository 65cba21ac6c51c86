/*
 * Binds one gallery page: a zoomable thumbnail, video controls shown only for videos, and a volume
 * icon. Double taps reset zoom, and clearThumbnail cancels the view's Glide load.
 */
package com.fensabex.videoeditorpro.viewholder

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fensabex.videoeditorpro.R
import com.fensabex.videoeditorpro.databinding.CardGalleryPagerBinding
import com.fensabex.videoeditorpro.utils.setThumbnail
import com.otaliastudios.zoom.ZoomEngine

class GalleryPagerViewHolder(private val binding: CardGalleryPagerBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Time in ms of the last unpaired click; 0 means none is pending.
     */
    private var lastTimeClick = 0L

    fun setImage(cover: Uri?) {
        // A null cover leaves whatever image is already shown.
        cover?.let { binding.thumbnail.setThumbnail(it, false) }
    }

    fun setZoomImageListener(listener: ZoomEngine.Listener) {
        binding.thumbnail.engine.addListener(listener)
    }

    fun enableDoubleTapZoomReset() {
        binding.thumbnail.setOnClickListener {
            // Clicks at 1000 and 1200 ms differ by 200, which is under 300, so zoom animates back
            // to 1x. Clearing lastTimeClick makes a third click start a new pair.
            if (System.currentTimeMillis() - lastTimeClick < 300) {
                lastTimeClick = 0
                binding.thumbnail.engine.zoomTo(1f, true)
            } else lastTimeClick = System.currentTimeMillis()
        }
    }

    fun showLayoutPlayVideo(isVideo: Boolean) {
        binding.layoutControlsVideo.visibility = if (isVideo) View.VISIBLE else View.GONE
    }

    fun setIconVolume(isVolumeEnabled: Boolean) {
        binding.btnVolume.apply {
            setImageResource(if (isVolumeEnabled) R.drawable.ic_volume_on else R.drawable.ic_volume_off)
        }
    }

    fun clearThumbnail(context: Context) {
        Glide.with(context)
            .clear(binding.thumbnail)
    }
}
