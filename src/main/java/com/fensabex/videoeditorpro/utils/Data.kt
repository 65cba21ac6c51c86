package com.fensabex.videoeditorpro.utils

import android.graphics.Color
import android.graphics.PointF
import com.fensabex.videoeditorpro.model.Filter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation
import jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation
import jp.wasabeef.glide.transformations.gpu.InvertFilterTransformation
import jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation
import jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation
import jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation
import jp.wasabeef.glide.transformations.gpu.SwirlFilterTransformation
import jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation
import jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation

object Data {

    /**
     * Palette of the text and brush dialogs. Index 0 is the picker swatch (drawn as a rainbow, its
     * value unused); index 6, white, is the default colour.
     */
    val colors: List<Int> = listOf(
        Color.TRANSPARENT,
        0xFFF44336.toInt(),
        0xFFFF9800.toInt(),
        0xFFFFEB3B.toInt(),
        0xFF4CAF50.toInt(),
        0xFF2196F3.toInt(),
        Color.WHITE,
        Color.BLACK,
        0xFF9C27B0.toInt(),
        0xFFE91E63.toInt(),
        0xFF9E9E9E.toInt(),
        0xFF795548.toInt()
    )

    /**
     * The filter strip, "Original" first. Filters with a slider start at the slider's default
     * value from PhotoEdit.configSlider. Built anew on each read, so no GPU filter instance is
     * shared between strips.
     */
    val filters: List<Filter>
        get() = listOf(
            Filter(null, "Original", FilterType.NONE),
            Filter(ColorFilterTransformation(0x5A2196F3), "Tint", FilterType.COLOR),
            Filter(GrayscaleTransformation(), "Gray", FilterType.GRAY),
            Filter(InvertFilterTransformation(), "Invert", FilterType.INVERT),
            Filter(SketchFilterTransformation(), "Sketch", FilterType.SKETCH),
            Filter(
                GPUFilterTransformation(GPUImageSobelEdgeDetectionFilter()),
                "Sobel",
                FilterType.SOBE
            ),
            Filter(ContrastFilterTransformation(2.0f), "Contrast", FilterType.CONTRAST),
            Filter(BrightnessFilterTransformation(0.3f), "Brightness", FilterType.BRIGHTNESS),
            Filter(BlurTransformation(10), "Blur", FilterType.BLUR),
            Filter(
                VignetteFilterTransformation(
                    PointF(0.5f, 0.5f),
                    floatArrayOf(0.0f, 0.0f, 0.0f),
                    0.0f,
                    0.75f
                ),
                "Vignette",
                FilterType.VIGNETTE
            ),
            Filter(PixelationFilterTransformation(15.0f), "Pixelation", FilterType.PIXELATION),
            Filter(SepiaFilterTransformation(2.5f), "Sepia", FilterType.SEPIA),
            Filter(ToonFilterTransformation(0.2f, 15.0f), "Toon", FilterType.TOON),
            Filter(
                SwirlFilterTransformation(0.35f, 0.175f, PointF(0.5f, 0.5f)),
                "Swirl",
                FilterType.SWIRL
            ),
            Filter(GPUFilterTransformation(GPUImageGammaFilter(0.3f)), "Gamma", FilterType.GAMMA),
            Filter(
                GPUFilterTransformation(GPUImageSaturationFilter(2.0f)),
                "Saturation",
                FilterType.SATURATION
            ),
            Filter(
                GPUFilterTransformation(GPUImageLuminanceThresholdFilter(0.4f)),
                "Luminance",
                FilterType.LUMINANCE
            ),
            Filter(GPUFilterTransformation(GPUImageHueFilter(55.0f)), "Hue", FilterType.HUE),
            Filter(
                GPUFilterTransformation(GPUImageCrosshatchFilter(0.02f, 0.003f)),
                "Crosshatch",
                FilterType.CROSSHATCH
            ),
            Filter(
                GPUFilterTransformation(GPUImageFalseColorFilter(0.0f, 0.0f, 0.5f, 1.0f, 0.0f, 0.0f)),
                "False color",
                FilterType.FALSE_COLOR
            ),
            Filter(
                GPUFilterTransformation(GPUImageHalftoneFilter(0.03f)),
                "Halftone",
                FilterType.HALFTONE
            ),
            Filter(
                GPUFilterTransformation(GPUImageKuwaharaFilter(3)),
                "Kuwahara",
                FilterType.KUWAHARA
            ),
            Filter(
                GPUFilterTransformation(GPUImageWhiteBalanceFilter(2500f, 0.0f)),
                "White balance",
                FilterType.WHITE_BALANCE
            )
        )
}
