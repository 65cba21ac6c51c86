package com.fensabex.videoeditorpro.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object ColorUtil {

    /**
     * Background of the palette's picker swatch. A new drawable on every read, since one drawable
     * cannot serve as the background of several views.
     */
    val rainbowGradient: Drawable
        get() = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                Color.RED,
                Color.YELLOW,
                Color.GREEN,
                Color.CYAN,
                Color.BLUE,
                Color.MAGENTA,
                Color.RED
            )
        )
}
