/*
 * Helpers that snapshot a view into a bitmap and fade its alpha.
 */
package com.fensabex.videoeditorpro.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

val View.bitmap: Bitmap
    get() {
        // Uses the view's current size, so it must run after layout. A zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

fun View.showViewAnim(show: Boolean = true, duration: Long = 100) {
    val endValue = if (show) 1f else 0f

    animate().run {
        setDuration(duration)
        alpha(endValue)
        start()
    }
}
