package com.fensabex.videoeditorpro.utils

/**
 * One value per photo filter; PhotoEdit picks the slider range and the transformation from it.
 */
enum class FilterType {
    NONE,
    COLOR,
    GRAY,
    INVERT,
    SKETCH,
    SOBE,
    CONTRAST,
    BRIGHTNESS,
    BLUR,
    VIGNETTE,
    PIXELATION,
    SEPIA,
    TOON,
    SWIRL,
    GAMMA,
    SATURATION,
    LUMINANCE,
    HUE,
    CROSSHATCH,
    FALSE_COLOR,
    HALFTONE,
    KUWAHARA,
    WHITE_BALANCE
}
