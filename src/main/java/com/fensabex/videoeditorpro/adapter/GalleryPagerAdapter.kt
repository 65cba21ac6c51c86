/*
 * Pages over a fixed list of media items, and each page shows the item's uri. Image pages also get
 * the zoom listener and double-tap reset, while video pages get the play layout. Holders bound to
 * video pages are kept in videoViews keyed by position. This lets toggleIconVolume refresh their
 * volume icons from isVolumeEnabled without rebinding.
 */
package com.fensabex.videoeditorpro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.databinding.CardGalleryPagerBinding
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.viewholder.GalleryPagerViewHolder
import com.otaliastudios.zoom.ZoomEngine

class GalleryPagerAdapter(private val mediaItems: List<MediaItemObj>, private val zoomListener: ZoomEngine.Listener, private val context: Context): RecyclerView.Adapter<GalleryPagerViewHolder>() {

    /**
     * Read on every bind and by toggleIconVolume; changing it alone does not update icons already
     * on screen.
     */
    var isVolumeEnabled: Boolean = false
    /**
     * Maps position to holder for pages last bound as video; addHolderToVideoMap keeps it current.
     */
    private var videoViews: HashMap<Int, GalleryPagerViewHolder> = HashMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPagerViewHolder {
        val binding = CardGalleryPagerBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return GalleryPagerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GalleryPagerViewHolder, position: Int) {
        val mediaItem = mediaItems[position]
        val isVideo = mediaItem.isVideo()
        val uri = mediaItem.uri
        holder.setImage(uri)

        // Only image pages get the zoom listener and the double-tap zoom reset.
        if (!isVideo) {
            holder.setZoomImageListener(zoomListener)
            holder.enableDoubleTapZoomReset()
        }
        holder.showLayoutPlayVideo(isVideo)
        addHolderToVideoMap(isVideo, position, holder)
        // Applied on every bind, so a page created after the flag changed still shows the current
        // volume state.
        holder.setIconVolume(isVolumeEnabled)
    }

    override fun onViewRecycled(holder: GalleryPagerViewHolder) {
        super.onViewRecycled(holder)
        holder.clearThumbnail(context)
    }

    /**
     * Follows the last bind at each position: if position 2 is bound as a video, its holder is
     * stored; if a later image bind happens at position 2, the entry is removed.
     */
    private fun addHolderToVideoMap(isVideo: Boolean, position: Int, holder: GalleryPagerViewHolder){
        if (isVideo) {
            videoViews[position] = holder
        } else videoViews.remove(position)
    }

    override fun getItemCount(): Int {
        return mediaItems.size
    }

    fun getMedia(position: Int): MediaItemObj {
        return mediaItems[position]
    }

    /**
     * mapValues is used only to visit each holder, and the map it returns is discarded;
     * isVolumeEnabled is read at call time, so it must be updated before this call.
     */
    fun toggleIconVolume(){
        videoViews.mapValues { entry -> entry.value.setIconVolume(isVolumeEnabled) }
    }
}
