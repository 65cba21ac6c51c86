/*
 * Parcelable named group of media items, identified by id.
 */
package com.fensabex.videoeditorpro.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Album(
    val name: String,
    val id: Long,
    var mediaItems: List<MediaItemObj>
) : Parcelable
