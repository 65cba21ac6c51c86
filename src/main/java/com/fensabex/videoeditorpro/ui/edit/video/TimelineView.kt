/*
 * Each setVideoUri or setVideoPath call clears the strip, bumps generation and starts a thread.
 * That thread opens a MediaMetadataRetriever, takes FRAME_COUNT frames at even times and scales
 * each to FRAME_HEIGHT_DP tall. The frames are posted back to the UI thread, and only the newest
 * request's frames are added, each as an equally weighted ImageView.
 */
package com.fensabex.videoeditorpro.ui.edit.video

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import kotlin.concurrent.thread

/**
 * A strip of frames taken evenly across a video, read on a background thread.
 */
class TimelineView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Bumped by every new source, so the frames of an older one are dropped when they arrive.
     */
    private var generation = 0

    init {
        orientation = HORIZONTAL
    }

    /**
     * A null uri clears the strip.
     */
    fun setVideoUri(uri: Uri?) {
        if (uri == null) load(null) else load { it.setDataSource(context, uri) }
    }

    fun setVideoPath(path: String) {
        load { it.setDataSource(path) }
    }

    private fun load(setSource: ((MediaMetadataRetriever) -> Unit)?) {
        // Example: two calls in a row take generations 1 and 2. If the first thread finishes last,
        // its post sees 1 != 2 and drops its frames.
        val current = ++generation
        removeAllViews()
        setSource ?: return
        thread {
            val frames = try {
                readFrames(setSource)
            } catch (e: Exception) {
                // Any failure leaves the strip empty rather than throwing on the worker thread.
                emptyList()
            }
            post { if (current == generation) showFrames(frames) }
        }
    }

    private fun readFrames(setSource: (MediaMetadataRetriever) -> Unit): List<Bitmap> {
        val retriever = MediaMetadataRetriever()
        try {
            setSource(retriever)
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
            val durationUs = durationMs * 1000
            return (0 until FRAME_COUNT).mapNotNull { index ->
                val timeUs = durationUs * index / FRAME_COUNT
                retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    ?.let { scaleFrame(it) }
            }
        } finally {
            // Runs on success and on failure alike, so the retriever is always released.
            retriever.release()
        }
    }

    /**
     * Frames are kept small: only a thumbnail strip is shown.
     */
    private fun scaleFrame(frame: Bitmap): Bitmap {
        val height = (FRAME_HEIGHT_DP * resources.displayMetrics.density).toInt()
        // Keeps the aspect ratio. For example, a 1920x1080 frame at a height of 128 px becomes
        // 1920*128/1080 = 227 px wide after integer division.
        val width = (frame.width * height / frame.height.coerceAtLeast(1)).coerceAtLeast(1)
        return Bitmap.createScaledBitmap(frame, width, height, true)
    }

    private fun showFrames(frames: List<Bitmap>) {
        frames.forEach { frame ->
            val image = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageBitmap(frame)
            }
            addView(image, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    companion object {
        private const val FRAME_COUNT = 8
        private const val FRAME_HEIGHT_DP = 64
    }
}
