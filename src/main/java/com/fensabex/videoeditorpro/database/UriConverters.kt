/*
 * Converts Uri fields to text for Room columns and parses the text back when rows are read.
 */
package com.fensabex.videoeditorpro.database

import android.net.Uri
import androidx.room.TypeConverter

class UriConverters {
    @TypeConverter
    fun toString(uri: Uri?): String {
        return uri.toString()
    }

    @TypeConverter
    fun fromString(value: String?): Uri? {
        return if (value == null) null else Uri.parse(value)
    }
}
