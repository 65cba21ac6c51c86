/*
 * Lists the edit operations on videos and images that an FFmpeg run can be asked to carry out.
 */
package com.fensabex.videoeditorpro.utils

enum class FFmpegTypeAction {
    REMOVE_AUDIO,
    ROTATE,
    FLIP_HORIZONTAL,
    FLIP_VERTICAL,
    CROP,
    REVERSE,
    FAST_MOTION,
    SLOW_MOTION,
    STOP_MOTION,
    TEXT,
    TRIM,
    ADD_BACKGROUND_MUSIC,
    FADE_IN,
    FADE_OUT,
    FADE_IN_OUT,
    COMBINE_VIDEOS_PIP,
    COMBINE_IMAGE_PIP
}
