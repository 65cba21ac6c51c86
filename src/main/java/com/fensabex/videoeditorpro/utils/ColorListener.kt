/*
 * Callback receiving a clicked color and its selected position.
 */
package com.fensabex.videoeditorpro.utils

interface ColorListener {
    fun onColorClicked(color: Int, positionSelected: Int)
}
