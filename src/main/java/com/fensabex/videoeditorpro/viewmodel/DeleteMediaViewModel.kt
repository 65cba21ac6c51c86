package com.fensabex.videoeditorpro.viewmodel

import android.app.Application
import android.app.RecoverableSecurityException
import android.content.IntentSender
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fensabex.videoeditorpro.model.MediaItemObj
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Deletes media through the content resolver. When the system wants the user's consent first,
 * [permissionForDeleteMedia] carries its request; after RESULT_OK the caller calls
 * [deletePendingMedia].
 */
class DeleteMediaViewModel(application: Application) : AndroidViewModel(application) {

    private val mediaItemDeletedMLD = MutableLiveData<MediaItemObj?>()
    val mediaItemDeleted: LiveData<MediaItemObj?> = mediaItemDeletedMLD

    private val mediaDeletedMLD = MutableLiveData<Boolean>()
    val mediaDeleted: LiveData<Boolean> = mediaDeletedMLD

    private val permissionForDeleteMediaMLD = MutableLiveData<IntentSender?>()
    val permissionForDeleteMedia: LiveData<IntentSender?> = permissionForDeleteMediaMLD

    /** The item waiting for the user's consent. */
    private var pendingMedia: MediaItemObj? = null

    fun deleteMedia(mediaItemObj: MediaItemObj) {
        viewModelScope.launch(Dispatchers.IO) {
            val resolver = getApplication<Application>().contentResolver
            try {
                resolver.delete(mediaItemObj.uri, null, null)
                mediaItemDeletedMLD.postValue(mediaItemObj)
                mediaDeletedMLD.postValue(true)
            } catch (e: SecurityException) {
                // Media this app did not create needs the user's consent from API 29 on.
                val intentSender = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                        MediaStore.createDeleteRequest(resolver, listOf(mediaItemObj.uri)).intentSender
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException ->
                        e.userAction.actionIntent.intentSender
                    else -> throw e
                }
                pendingMedia = mediaItemObj
                permissionForDeleteMediaMLD.postValue(intentSender)
            }
        }
    }

    /**
     * Called after the user allowed the request. From API 30 the system has already deleted the
     * item and the delete below finds nothing; on API 29 the consent lets it through.
     */
    fun deletePendingMedia() {
        permissionForDeleteMediaMLD.value = null
        pendingMedia?.let {
            pendingMedia = null
            deleteMedia(it)
        }
    }
}
