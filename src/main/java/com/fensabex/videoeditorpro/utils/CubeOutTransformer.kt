package com.fensabex.videoeditorpro.utils

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Pages turn like the outer faces of a cube: each page rotates about its edge shared with the
 * neighbour, a quarter turn per page of scroll.
 */
class CubeOutTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.pivotX = if (position < 0f) page.width.toFloat() else 0f
        page.pivotY = page.height * 0.5f
        page.rotationY = 90f * position
    }
}
