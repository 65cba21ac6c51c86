package com.fensabex.videoeditorpro.viewmodel

/**
 * Output frame size of a merge; portrait and landscape of 720p and 1080p.
 */
enum class VideoResolution(val width: Int, val height: Int) {
    P_720_1280(720, 1280),
    P_1280_720(1280, 720),
    P_1080_1920(1080, 1920),
    P_1920_1080(1920, 1080)
}
