/*
 * Maps each picture-in-picture corner, or the center, to an x:y overlay position string.
 */
package com.fensabex.videoeditorpro.utils

enum class PipPosition(val overlay: String) {
    TOP_LEFT("10:10"),
    TOP_RIGHT("W-w-10:10"),
    BOTTOM_LEFT("10:H-h-10"),
    BOTTOM_RIGHT("W-w-10:H-h-10"),
    CENTER("(W-w)/2:(H-h)/2")
}
