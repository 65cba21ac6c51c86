/*
 * Seven text anchors, each an x/y expression over w, h and the text size, with a fixed padding of
 * 26. TOP_LEFT gives "x=26:y=26".
 */
package com.fensabex.videoeditorpro.utils

private const val PADDING = 26

enum class TextPosition(val position: String) {
    TOP_LEFT("x=${PADDING}:y=${PADDING}"),
    TOP_CENTER("x=(w-text_w)/2:y=${PADDING}"),
    TOP_RIGHT("x=w-tw-${PADDING}:y=${PADDING}"),
    CENTER("x=(w-text_w)/2:y=(h-text_h)/2"),
    BOTTOM_LEFT("x=${PADDING}:y=h-th-${PADDING}"),
    BOTTOM_CENTER("x=(w-text_w)/2:y=h-th-${PADDING}"),
    BOTTOM_RIGHT("x=w-tw-${PADDING}:y=h-th-${PADDING}")
}
