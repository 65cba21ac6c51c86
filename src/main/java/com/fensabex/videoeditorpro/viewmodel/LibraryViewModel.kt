/*
 * Loads every image and video row from MediaStore into LiveData lists. From those lists it derives
 * albums by folder, per-year "for you" groups, a random featured video and a count label.
 * loadMediaItems runs the query on the IO dispatcher and posts the images, the videos and the full
 * list. It then registers a content observer once, so later media changes rerun the load;
 * onCleared unregisters it. loadAlbums, loadForYouMediaItems and getNrMedia only read lists that
 * are already loaded, so they give results only after a load has posted values.
 */
package com.fensabex.videoeditorpro.viewmodel

import android.app.Application
import android.content.ContentUris
import android.database.ContentObserver
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fensabex.videoeditorpro.model.Album
import com.fensabex.videoeditorpro.model.MediaItemObj
import com.fensabex.videoeditorpro.utils.CursorUtils
import com.fensabex.videoeditorpro.utils.registerMediaObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LibraryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null until the first loadMediaItems query finishes. The null check keeps repeated
     * loads, including those the observer itself triggers, from registering a second observer.
     */
    private var contentObserver: ContentObserver? = null

    private val mediaItemsMLD = MutableLiveData<List<MediaItemObj>>()
    val mediaItems: LiveData<List<MediaItemObj>> = mediaItemsMLD

    private val nrMediasMLD = MutableLiveData<String>()
    val nrMedias: LiveData<String> = nrMediasMLD

    private val videoMLD = MutableLiveData<MediaItemObj>()
    val video: LiveData<MediaItemObj> = videoMLD

    private val forYouItemsMLD = MutableLiveData<List<Album>>()
    val forYouItems: LiveData<List<Album>> = forYouItemsMLD
    val isLoadingForYouItemsMLD = MutableLiveData<Boolean>()

    private val albumsMLD = MutableLiveData<List<Album>>()
    val albums: LiveData<List<Album>> = albumsMLD

    private val imagesMLD = MutableLiveData<List<MediaItemObj>>()
    val images: LiveData<List<MediaItemObj>> = imagesMLD

    private val videosMLD = MutableLiveData<List<MediaItemObj>>()
    val videos: LiveData<List<MediaItemObj>> = videosMLD

    /**
     * Albums are keyed by folder name in first-seen order, and each album takes the id of its
     * first item. Items with no folder go to "Unknown". With the default empty list, an empty
     * album list is posted.
     */
    fun loadAlbums(mediaItems: List<MediaItemObj> = mutableListOf()) {
        val albumsMap = mutableMapOf<String, Album>()

        mediaItems.forEach { mediaItem ->
            val folderName = mediaItem.folderName ?: "Unknown"
            val album = albumsMap.getOrPut(folderName) {
                Album(folderName, mediaItem.id, mutableListOf())
            }
            album.mediaItems += mediaItem
        }

        albumsMLD.postValue(albumsMap.values.toList())
    }

    fun loadForYouMediaItems() {
        viewModelScope.launch(Dispatchers.IO) {
            isLoadingForYouItemsMLD.postValue(true)
            // Reads whatever videos value is set at this moment, so a postValue from a load that
            // is still pending is not seen here.
            videos.value?.randomOrNull()?.let {
                videoMLD.postValue(it)
            }
            groupMediaItems()
            isLoadingForYouItemsMLD.postValue(false)
        }
    }

    // Groups the newest-first media by year, keeping up to 12 random items per year
    private fun groupMediaItems() {
        // The sort happens before groupBy, so the group of the newest year comes first. Each album
        // gets the fixed id 1. If mediaItems has no value yet, nothing is posted.
        mediaItems.value?.sortedByDescending { it.dateAdded }?.groupBy { it.year }?.map { (year, yearItems) ->
            Album(year, 1, yearItems.shuffled().take(12))
        }?.let {
            forYouItemsMLD.postValue(it)
        }
    }

    fun clearForYouData() {
        // Uses setValue, so this must be called on the main thread.
        videoMLD.value = null
        forYouItemsMLD.value = mutableListOf()
    }

    fun loadMediaItems() {
        viewModelScope.launch {
            performLoadMediaItems()
            // The observer callback calls loadMediaItems again, which launches a new coroutine for
            // a fresh query.
            if (contentObserver == null) {
                contentObserver = getApp().contentResolver.registerMediaObserver {
                    loadMediaItems()
                }
            }
        }
    }

    // Returns the error message if loading fails
    private suspend fun performLoadMediaItems(): Any? {
        // On success, the block's value is the Unit from the last postValue. loadMediaItems
        // ignores this result either way.
        return withContext(Dispatchers.IO) {
            try {
                  val mediaList = mutableListOf<MediaItemObj>()
                    val projection = CursorUtils.PROJECTION
                    val sortOrder =
                        "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
                    // Only rows whose media type is image or video are kept. The DATE_ADDED DESC
                    // order makes mediaList newest first.
                    val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} " +
                            "OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"

                    val cursor = getApp().contentResolver.query(
                        CursorUtils.CONTENT_URI,
                        projection,
                        selection,
                        null,
                        sortOrder,
                    )

                    // A null cursor skips the loop, so empty lists are posted. use closes the
                    // cursor even when a lookup throws.
                    cursor?.use { inputCursor ->
                        val idColumn = inputCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                        val folderColumn = inputCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
                        val nameColumn = inputCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                        val sizeColumn = inputCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                        val typeColumn = inputCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
                        val mimeTypeColumn = inputCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
                        // getColumnIndexOrThrow throws if a column is missing from the result,
                        // which aborts the load before anything is posted.
                        val durationColumn = inputCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)
                        val dateAddedColumn = inputCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)

                        while (inputCursor.moveToNext()) {
                            val id = inputCursor.getLong(idColumn)
                            val folderName = inputCursor.getString(folderColumn)
                            val name = inputCursor.getString(nameColumn)
                            val size = inputCursor.getLong(sizeColumn)
                            val type = inputCursor.getInt(typeColumn)
                            // CursorUtils.getMediaContentUri picks the base Uri from the row's
                            // media type, and the row id is appended to it.
                            val uri = ContentUris.withAppendedId(CursorUtils.getMediaContentUri(type), id)
                            val mimeType = inputCursor.getString(mimeTypeColumn)
                            val duration = inputCursor.getLong(durationColumn)
                            val dateAdded = inputCursor.getLong(dateAddedColumn)

                            mediaList.add(
                                MediaItemObj(
                                    id = id,
                                    uri = uri,
                                    name = name,
                                    folderName = folderName,
                                    size = size,
                                    type = type,
                                    mimeType = mimeType,
                                    duration = duration,
                                    dateAdded = dateAdded,
                                )
                            )
                        }
                    }

                val listImages = mediaList.filter { it.isImage() }
                val listVideos = mediaList.filter { it.isVideo() }
                imagesMLD.postValue(listImages)
                videosMLD.postValue(listVideos)
                mediaItemsMLD.postValue(mediaList)
            } catch (e: Exception) {
                e.message
            }
        }
    }

    /**
     * An unset list counts as 0. For example, 5 images and 0 videos give "5 photos", and 0 of both
     * give an empty string.
     */
    fun getNrMedia() {
        val nrImages = images.value?.size ?: 0
        val nrVideos = videos.value?.size ?: 0

        val nrMedia = when {
            nrImages > 0 && nrVideos > 0 -> "$nrImages photos • $nrVideos videos"
            nrImages > 0 -> "$nrImages photos"
            nrVideos > 0 -> "$nrVideos videos"
            else -> ""
        }
        nrMediasMLD.postValue(nrMedia)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters only if a load has registered an observer.
        contentObserver?.let {
            getApp().contentResolver.unregisterContentObserver(it)
        }
    }

    private fun getApp(): Application = getApplication()

}
