/*
 * Sets the collapsing toolbar's height, passing newHeight (default 256) through px first.
 */
package com.fensabex.videoeditorpro.utils

import com.google.android.material.appbar.CollapsingToolbarLayout

fun CollapsingToolbarLayout.setLayoutHeight(newHeight: Int = 256) {
    layoutParams.height = newHeight.px
}
