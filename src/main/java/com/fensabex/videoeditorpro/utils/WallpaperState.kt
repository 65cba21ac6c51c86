/*
 * Three outcome stages of an operation: started, completed or failed.
 */
package com.fensabex.videoeditorpro.utils

enum class WallpaperState {
    ON_START,
    ON_COMPLETE,
    ON_ERROR
}
