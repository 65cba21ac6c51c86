/*
 * Saves a Bitmap as a JPEG in the shared pictures collection on an IO coroutine and posts to
 * saveImage whether it was written. performSaveBitmap opens a stream according to the API level
 * and hands it to saveImageToStream. That method compresses the bitmap, closes the stream and
 * posts the result; only on success does it call notifyFile and post the URI for sharing.
 * imageUri, imagePath and contentValues are written during a save and read by notifyFile, so they
 * always describe the most recent save.
 */
package com.fensabex.videoeditorpro.viewmodel

import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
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
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveImageViewModel(application: Application) : AndroidViewModel(application) {
    private val saveImageMutableLiveData = MutableLiveData<Boolean>()
    val saveImage: LiveData<Boolean> = saveImageMutableLiveData

    private val shareImageUriMutableLiveData = MutableLiveData<Uri>()
    val shareImageUri: LiveData<Uri> = shareImageUriMutableLiveData

    private var imageUri: Uri? = null
    private var imagePath: String? = null
    private var contentValues: ContentValues? = null

    fun saveBitmap(bitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            performSaveBitmap(bitmap)
        }
    }

    /**
     * Below API 29 the JPEG is written straight into the pictures directory and indexed later by
     * the media scanner. From API 29 a MediaStore row is inserted first and written through the
     * resolver. A FileNotFoundException from either branch, a refused insert or a missing stream
     * is reported as false.
     */
    private fun performSaveBitmap(bitmap: Bitmap) {
        try {
            val resolver = getApplication<Application>().contentResolver
            val imageFOS: OutputStream?

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // For Android < 10
                val imageFile = File(FileUtil.picturesFile, FileUtil.getFileName(".jpg"))
                // Kept so that notifyFile can pass it to the media scanner after the write.
                imagePath = imageFile.absolutePath
                val uri = Uri.fromFile(imageFile)
                imageFOS = FileOutputStream(imageFile)
                saveImageToStream(bitmap, imageFOS, uri)
            } else {
                // For Android >= 10
                contentValues = FileUtil.getPicturesContentValues(bitmap.width, bitmap.height)
                // The content values come from FileUtil. notifyFile later clears them and uses the
                // same object to update IS_PENDING on this row.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                if (uri != null) {
                    imageUri = uri
                    imageFOS = resolver.openOutputStream(uri, "w")
                    if (imageFOS != null) {
                        saveImageToStream(bitmap, imageFOS, uri)
                    } else {
                        saveImageMutableLiveData.postValue(false)
                    }
                } else {
                    saveImageMutableLiveData.postValue(false)
                }
            }
        } catch (e: FileNotFoundException) {
            saveImageMutableLiveData.postValue(false)
        }
    }

    private fun saveImageToStream(bitmap: Bitmap, outputStream: OutputStream, uri: Uri) {
        // Quality 100 is the highest JPEG setting. compress returns false if the bitmap cannot be
        // written.
        val isSaved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        // Closed before the result is posted and before notifyFile, so the file is complete when
        // it is published or scanned.
        outputStream.close()
        saveImageMutableLiveData.postValue(isSaved)

        if (isSaved) {
            notifyFile()
            postShareUri(uri)
        }
    }

    private fun notifyFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageUri?.let {
                contentValues?.clear()
                // Clearing first makes the update change only IS_PENDING, which lets other apps
                // see the finished image.
                contentValues?.put(MediaStore.MediaColumns.IS_PENDING, false)
                getApplication<Application>().contentResolver.update(it, contentValues, null, null)
            }
        } else {
            val paths = arrayOf(imagePath)
            MediaScannerConnection.scanFile(getApplication<Application>(), paths, null) { path, uri ->
                Log.e("Reelvo", "Scanned $path:")
                Log.e("Reelvo", "-> uri=$uri")
            }
        }
    }

    private fun postShareUri(uri: Uri) {
        shareImageUriMutableLiveData.postValue(uri)
    }

    /**
     * Posting null keeps an observer that attaches later from receiving the URI of a share that
     * was already handled.
     */
    fun clearShareImageUri() {
        shareImageUriMutableLiveData.postValue(null)
    }
}
