package com.fensabex.videoeditorpro.utils

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.text.format.Formatter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Locale

/**
 * Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. FFmpeg reads both forms as times.
 */
fun Long.getDuration(): String {
    val totalSeconds = this / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}

/**
 * Bytes as a short human size, for example "2.4 MB".
 */
fun Long.getSize(context: Context): String = Formatter.formatShortFileSize(context, this)

/**
 * Density-independent pixels to pixels.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Loads an image, or a frame of a video, from [uri]; [centerCrop] false keeps the whole picture.
 */
fun ImageView.setThumbnail(uri: Uri, centerCrop: Boolean = true) {
    val request = Glide.with(this).load(uri)
    if (centerCrop) {
        request.centerCrop().into(this)
    } else {
        request.into(this)
    }
}

/**
 * Loads [uri] afresh, for a file that may have changed under the same uri.
 */
fun ImageView.setThumbnailSkippingCache(uri: Uri) {
    Glide.with(this)
        .load(uri)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(this)
}
