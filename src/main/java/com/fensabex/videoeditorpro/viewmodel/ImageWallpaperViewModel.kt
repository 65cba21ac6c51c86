/*
 * Decodes an image from a content Uri on the IO dispatcher and sets it as the wallpaper for the
 * home screen, lock screen or both. Progress is reported through wallpaperState: setWallpaper
 * posts ON_START first, then ON_COMPLETE or ON_ERROR. getFlag turns the chosen TypeScreen into
 * WallpaperManager flags, and setBitmap passes the decoded bitmap to WallpaperManager with those
 * flags.
 */
package com.fensabex.videoeditorpro.viewmodel

import android.app.Application
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fensabex.videoeditorpro.ui.bottomsheet.SetWallpaperImageBottomSheet.TypeScreen
import com.fensabex.videoeditorpro.utils.WallpaperState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageWallpaperViewModel(application: Application) : AndroidViewModel(application) {

    private val wallpaperStateMutableLiveData = MutableLiveData<WallpaperState>()
    val wallpaperState: LiveData<WallpaperState> = wallpaperStateMutableLiveData

    fun setWallpaper(uri: Uri, typeScreen: TypeScreen) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                wallpaperStateMutableLiveData.postValue(WallpaperState.ON_START)
                // If openInputStream returns null, the let block is skipped and nothing is posted
                // after ON_START.
                getApplication<Application>().contentResolver.openInputStream(uri)?.let { inputStream ->
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    inputStream.close()

                    // WallpaperManager.setBitmap returns 0 when it fails, so 0 maps to ON_ERROR. A
                    // null result from decodeStream throws at !! and ends in the catch as
                    // ON_ERROR.
                    val newState = if(setBitmap(bitmap!!, getFlag(typeScreen)) == 0){
                            WallpaperState.ON_ERROR
                        }else{
                            WallpaperState.ON_COMPLETE
                        }
                    wallpaperStateMutableLiveData.postValue(newState)
                }
            } catch (e: Exception) {
                wallpaperStateMutableLiveData.postValue(WallpaperState.ON_ERROR)
            }
        }
    }

    private fun setBitmap(bitmap: Bitmap, flag: Int): Int {
        val wallpaperManager: WallpaperManager = WallpaperManager.getInstance(getApplication())
        return wallpaperManager.setBitmap(bitmap, null, true, flag)
    }

    private fun getFlag(typeScreen: TypeScreen) = when (typeScreen) {
        TypeScreen.HOME -> WallpaperManager.FLAG_SYSTEM
        TypeScreen.LOCK -> WallpaperManager.FLAG_LOCK
        // Both bits are ORed together so that one setBitmap call updates both screens.
        TypeScreen.HOME_LOCK -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
    }
}
