/*
 * Exposes the stored favorites and changes them in viewModelScope coroutines, which are cancelled
 * when the ViewModel is cleared. Changes go only to the repository, so observers of favorites see
 * whatever its LiveData reports.
 */
package com.fensabex.videoeditorpro.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.repositories.FavoritesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val favoritesRepository: FavoritesRepository
) : ViewModel() {

    /**
     * Taken from the repository once, at construction.
     */
    val favorites: LiveData<List<MediaItemObj>> = favoritesRepository.getFavorites()

    fun toggleFavorite(mediaItemObj: MediaItemObj): Job = viewModelScope.launch {
        if (favoritesRepository.isFavorite(mediaItemObj.id)) {
            favoritesRepository.delete(mediaItemObj)
        } else {
            // The timestamp is written onto the caller's own object before the insert.
            mediaItemObj.timestampFavorite = System.currentTimeMillis()
            favoritesRepository.insert(mediaItemObj)
        }
    }

    fun insertFavorite(mediaItemObj: MediaItemObj): Job = viewModelScope.launch {
        mediaItemObj.timestampFavorite = System.currentTimeMillis()
        favoritesRepository.insert(mediaItemObj)
    }

    /**
     * Unlike the others, this returns no Job, so callers cannot await it. It deletes only if the
     * id is already stored.
     */
    fun deleteFavorite(mediaItemObj: MediaItemObj) {
        viewModelScope.launch {
            if (favoritesRepository.isFavorite(mediaItemObj.id)) {
                favoritesRepository.delete(mediaItemObj)
            }
        }
    }
}
