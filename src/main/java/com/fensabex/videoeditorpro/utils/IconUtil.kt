package com.fensabex.videoeditorpro.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

object IconUtil {

    fun getDrawable(@DrawableRes id: Int, resources: Resources): Drawable? =
        ResourcesCompat.getDrawable(resources, id, null)
}
