/*
 * Pairs a display name and FilterType with an optional Glide bitmap transformation, which may be
 * null.
 */
package com.fensabex.videoeditorpro.model

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.fensabex.videoeditorpro.utils.FilterType

data class Filter(
    val transformation: Transformation<Bitmap>?,
    val name: String,
    val filterType: FilterType
)
