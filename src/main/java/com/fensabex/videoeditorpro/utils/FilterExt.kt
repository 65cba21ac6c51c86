package com.fensabex.videoeditorpro.utils

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Loads uri into this view through transformation, or unfiltered when it is null. Caches are
 * skipped: the generic GPUFilterTransformation counts every instance as equal, so a cached result
 * would hide a new filter or slider value.
 */
fun ImageView.applyFilter(uri: Uri, transformation: Transformation<Bitmap>?) {
    var request = Glide.with(context)
        .load(uri)
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
    if (transformation != null) request = request.apply(RequestOptions.bitmapTransform(transformation))
    request.into(this)
}
