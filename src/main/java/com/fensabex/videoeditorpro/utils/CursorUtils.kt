package com.fensabex.videoeditorpro.utils

import android.net.Uri
import android.provider.MediaStore

/**
 * Where and what the library reads from the media store.
 */
object CursorUtils {

    val CONTENT_URI: Uri = MediaStore.Files.getContentUri("external")

    val PROJECTION: Array<String> = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.DURATION,
        MediaStore.Files.FileColumns.DATE_ADDED,
    )

    /**
     * The collection an item's id belongs to: videos for MEDIA_TYPE_VIDEO, images otherwise.
     */
    fun getMediaContentUri(type: Int): Uri =
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
}
