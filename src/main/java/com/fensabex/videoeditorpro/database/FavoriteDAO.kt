/*
 * Room access to the favourites table. Rows are added or replaced, removed by primary key, checked
 * for by id, and read as a list that updates itself.
 */
package com.fensabex.videoeditorpro.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fensabex.videoeditorpro.model.MediaItemObj

@Dao
interface FavoriteDAO {

    @Query("SELECT * FROM media_item_table")
    fun getFavorites(): LiveData<List<MediaItemObj>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(mediaItemObj: MediaItemObj)

    @Delete
    suspend fun delete(mediaItemObj: MediaItemObj)

    /**
     * EXISTS yields 0 or 1, which Room returns as false or true.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM media_item_table WHERE id = :mediaItemId)")
    suspend fun isFavorite(mediaItemId: Long): Boolean
}
