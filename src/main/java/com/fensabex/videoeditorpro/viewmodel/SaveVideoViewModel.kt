/*
 * Copies an already written video file into the shared videos collection on an IO coroutine.
 * saveVideo stores the source path, then performSaveVideo picks a destination by API level. From
 * API 29 the destination is a new MediaStore row; below API 29 it is a new file in FileUtil's
 * videos directory. copyVideoToGallery streams the bytes through a file descriptor, then calls
 * notifyFile and posts true and the destination URI. videoUri, videoPath and contentValues carry
 * the chosen destination from performSaveVideo to notifyFile.
 */
package com.fensabex.videoeditorpro.viewmodel

import android.app.Application
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fensabex.videoeditorpro.utils.FileUtil
import com.fensabex.videoeditorpro.utils.getSize
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveVideoViewModel(application: Application) : AndroidViewModel(application) {
    private val saveVideoMutableLiveData = MutableLiveData<Boolean>()
    val saveVideo: LiveData<Boolean> = saveVideoMutableLiveData

    private val shareVideoUriMutableLiveData = MutableLiveData<Uri>()
    val shareVideoUri: LiveData<Uri> = shareVideoUriMutableLiveData

    private var videoPath: String? = null
    private var videoUri: Uri? = null
    private var contentValues: ContentValues? = null
    private var editedPath: String? = null

    fun saveVideo(path: String) {
        // Set before the coroutine starts because copyVideoToGallery reads it instead of taking
        // the path as a parameter.
        editedPath = path
        viewModelScope.launch(Dispatchers.IO) {
            performSaveVideo()
        }
    }

    private fun performSaveVideo() {
        val resolver = getApplication<Application>().contentResolver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues = FileUtil.getVideoContentValues()
            // The row is created on the primary external volume before any bytes are written.
            val uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues)
            if (uri != null) {
                videoUri = uri
                copyVideoToGallery(uri)
            }
        } else {
            val videoFile = File(FileUtil.videosFile, FileUtil.getFileName(".mp4"))
            videoPath = videoFile.absolutePath
            val uri = Uri.fromFile(videoFile)
            copyVideoToGallery(uri)
        }
    }

    private fun copyVideoToGallery(uriSavedVideo: Uri) {
        val resolver = getApplication<Application>().contentResolver
        val descriptor = resolver.openFileDescriptor(uriSavedVideo, "w")

        if (descriptor != null) {
            editedPath?.let {
                // The streams and descriptor are closed by use, also when the copy fails, and
                // before notifyFile, so the video is fully written when it is published or scanned.
                descriptor.use { _ ->
                    File(it).inputStream().use { videoInput ->
                        FileOutputStream(descriptor.fileDescriptor).use { videoOutput ->
                            val totalBytes = videoInput.copyTo(videoOutput, 4096).getSize(getApplication())
                            // copyTo with a 4096-byte buffer returns the number of bytes copied,
                            // and that count is passed to getSize before it is logged.
                            Log.e("Reelvo", "copied $totalBytes bytes")
                        }
                    }
                }

                notifyFile()
                saveVideoMutableLiveData.postValue(true)
                postShareUri(uriSavedVideo)
            }
        }
    }

    private fun notifyFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            videoUri?.let {
                contentValues?.apply {
                    // Clearing drops the insert values, so the update sets only IS_PENDING to
                    // false and makes the finished video visible to other apps.
                    clear()
                    put(MediaStore.MediaColumns.IS_PENDING, false)
                    getApplication<Application>().contentResolver.update(it, this, null, null)
                }
            }
        } else {
            // The scanner is given the path saved in performSaveVideo, so the new file gets
            // indexed.
            videoPath?.let {
                val paths = arrayOf(it)
                MediaScannerConnection.scanFile(getApplication(), paths, null) { path, uri ->
                    Log.e("Reelvo", "Scanned $path:")
                    Log.e("Reelvo", "-> uri=$uri")
                }
            }
        }
    }

    private fun postShareUri(uri: Uri) {
        shareVideoUriMutableLiveData.postValue(uri)
    }

    /**
     * Posting null keeps an observer that attaches later from getting the URI of a share that was
     * already handled.
     */
    fun clearShareVideoUri() {
        shareVideoUriMutableLiveData.postValue(null)
    }
}
