package com.fensabex.videoeditorpro.utils

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Calls [onChange] on the main thread whenever an image or video changes. The caller keeps the
 * returned observer to unregister it.
 */
fun ContentResolver.registerMediaObserver(onChange: () -> Unit): ContentObserver {
    val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            onChange()
        }
    }
    registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
    registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer)
    return observer
}
