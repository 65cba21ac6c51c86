package com.fensabex.videoeditorpro.model

import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Code that stores and reads under this key should share the constant so the two stay matched.
 */
const val MEDIA_KEY: String = "MediaKey"

/**
 * One image or video of the media store; the favourites table stores these rows. [dateAdded] is in
 * seconds, as the media store gives it, and the date texts below are derived from it, not columns.
 */
@Parcelize
@Entity(tableName = "media_item_table")
data class MediaItemObj(
    @PrimaryKey val id: Long,
    var uri: Uri,
    val name: String,
    val folderName: String?,
    val size: Long,
    val type: Int,
    val mimeType: String?,
    val duration: Long,
    val dateAdded: Long,
    var timestampFavorite: Long = 0,
) : Parcelable {

    val year: String get() = format("yyyy")
    val monthYear: String get() = format("MMMM yyyy")
    val dayMonthYear: String get() = format("d MMMM yyyy")

    fun isImage() = type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE

    fun isVideo() = type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO

    private fun format(pattern: String) =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(dateAdded * 1000))
}
