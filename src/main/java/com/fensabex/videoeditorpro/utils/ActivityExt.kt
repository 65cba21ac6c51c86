/*
 * Builds share intents for one or several media items and opens them through the system chooser in
 * a new task, granting receivers read access to each item's URI.
 */
package com.fensabex.videoeditorpro.utils

import android.app.Activity
import android.content.Intent
import com.fensabex.videoeditorpro.model.MediaItemObj

fun Activity.shareMedia(mediaItem: MediaItemObj) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        putExtra(Intent.EXTRA_STREAM, mediaItem.uri)
        type = mediaItem.mimeType
    }
    startActivity(Intent.createChooser(sendIntent, "Share"))
}

/**
 * All URIs go into one EXTRA_STREAM list, and the empty-list case is not checked before the
 * chooser starts.
 */
fun Activity.shareListMedias(data: List<MediaItemObj>) {
    val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        putParcelableArrayListExtra(
            Intent.EXTRA_STREAM,
            ArrayList(data.map { it.uri })
        )
        // A single wildcard type covers the whole batch instead of each item's mimeType.
        type = "*/*"
    }

    startActivity(Intent.createChooser(shareIntent, "Share"))
}
