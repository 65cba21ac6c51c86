// Stand-in for the device's wallpaper service behind WallpaperManager: Robolectric 4.18.1's own
// shadow names an SDK 36 class (android.app.wallpaper.WallpaperDescription) in its methods, so on
// SDK 35 it cannot be loaded and WallpaperManager fails to initialise. This one (listed in the
// tests' robolectric.properties) keeps the bitmap set for the home and the lock screen, like the
// device's single wallpaper service, whatever WallpaperManager instance set it.
package com.fensabex.videoeditorpro.host

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(WallpaperManager::class)
class ShadowWallpaperManager {

    @Implementation
    fun setBitmap(fullImage: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        synchronized(bitmaps) {
            for (screen in listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)) {
                if (which and screen != 0) bitmaps[screen] = fullImage
            }
            return ++lastId
        }
    }

    companion object {
        private val bitmaps = HashMap<Int, Bitmap>()
        private var lastId = 0

        /** The bitmap last set for [which] (FLAG_SYSTEM or FLAG_LOCK), or null. */
        @JvmStatic
        fun getBitmap(which: Int): Bitmap? = synchronized(bitmaps) { bitmaps[which] }

        /** Forgets the wallpapers (Robolectric resets only its own shadows between tests). */
        @JvmStatic
        fun reset() {
            synchronized(bitmaps) { bitmaps.clear() }
        }
    }
}
