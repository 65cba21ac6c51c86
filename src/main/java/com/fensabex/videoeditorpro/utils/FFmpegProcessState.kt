/*
 * States reported for an FFmpeg job: started, processed or failed.
 */
package com.fensabex.videoeditorpro.utils

enum class FFmpegProcessState {
    ON_START,
    PROCESSED,
    ERROR
}
