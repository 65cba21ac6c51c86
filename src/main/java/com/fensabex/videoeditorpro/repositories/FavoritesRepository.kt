/*
 * Hands favourite media items straight to the injected FavoriteDAO and returns its results
 * unchanged, with no caching or state of its own.
 */
package com.fensabex.videoeditorpro.repositories

import androidx.lifecycle.LiveData
import com.fensabex.videoeditorpro.database.FavoriteDAO
import com.fensabex.videoeditorpro.model.MediaItemObj
import javax.inject.Inject

class FavoritesRepository @Inject constructor(private val favoriteDAO: FavoriteDAO) {

    suspend fun insert(mediaItemObj: MediaItemObj) {
        favoriteDAO.insert(mediaItemObj)
    }

    suspend fun delete(mediaItemObj: MediaItemObj) {
        favoriteDAO.delete(mediaItemObj)
    }

    /**
     * The result type is whatever FavoriteDAO.isFavorite returns; unlike getFavorites, this must
     * be called from a coroutine.
     */
    suspend fun isFavorite(mediaItemId: Long) = favoriteDAO.isFavorite(mediaItemId)

    fun getFavorites(): LiveData<List<MediaItemObj>> = favoriteDAO.getFavorites()
}
