/*
 * Callback for brush size, opacity and color changes.
 */
package com.fensabex.videoeditorpro.utils

interface BrushListener {
    fun onBrushSizeChanged(brushSize: Float)

    fun onOpacityChanged(opacity: Int)

    fun onColorChanged(color: Int)
}
