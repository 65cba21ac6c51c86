/*
 * Room database holding only the MediaItemObj table, at schema version 1, using UriConverters so
 * Uri fields can be stored as text.
 */
package com.fensabex.videoeditorpro.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.fensabex.videoeditorpro.model.MediaItemObj

@Database(entities = [MediaItemObj::class], version = 1, exportSchema = false)
@TypeConverters(UriConverters::class)
abstract class GalleryDatabase : RoomDatabase() {
    abstract fun getFavoriteDAO(): FavoriteDAO
}
