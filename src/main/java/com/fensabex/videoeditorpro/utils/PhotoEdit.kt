/*
 * Drives a filter editor from a Material Slider. configSlider sets the slider's step, starting
 * value and range for the chosen FilterType, and showSlider and showRecyclerView pick which
 * controls are visible. applyNewFilterValues turns the current slider value into a Glide
 * Transformation and hands it, with the uri, to the ImageView's applyFilter. Each slider range in
 * configSlider is paired with the case of the same type in getTransformation, which reads the
 * value as that transformation's parameter. Types without a case get no slider change and a
 * pass-through GPUImageFilter.
 */
package com.fensabex.videoeditorpro.utils

import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.Transformation
import com.google.android.material.slider.Slider
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation
import jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation
import jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation
import jp.wasabeef.glide.transformations.gpu.SepiaFilterTransformation
import jp.wasabeef.glide.transformations.gpu.SwirlFilterTransformation
import jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation
import jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation

object PhotoEdit {




    /**
     * Each starting value lies inside its range and on a step counted from valueFrom, as the
     * Slider requires; for example, contrast 2.0 is 0.25 + 7 × 0.25. Types not listed leave the
     * slider as it was.
     */
    fun configSlider(sliderFilter: Slider, filterType: FilterType) {
        when (filterType) {
            FilterType.CONTRAST -> {
                sliderFilter.stepSize = 0.25f
                sliderFilter.value = 2.0f
                sliderFilter.valueFrom = 0.25f
                sliderFilter.valueTo = 4.0f
            }

            FilterType.BRIGHTNESS -> {
                sliderFilter.stepSize = 0.05f
                sliderFilter.value = 0.3f
                sliderFilter.valueFrom = -0.5f
                sliderFilter.valueTo = 0.5f
            }

            // Whole steps, because getTransformation truncates the blur value to an Int.
            FilterType.BLUR -> {
                sliderFilter.stepSize = 1.0f
                sliderFilter.value = 10.0f
                sliderFilter.valueFrom = 5.0f
                sliderFilter.valueTo = 25.0f
            }

            // getTransformation uses value - 0.75 as the vignette start and value as the end, so
            // the default 0.75 gives start 0 and end 0.75.
            FilterType.VIGNETTE -> {
                sliderFilter.stepSize = 0.05f
                sliderFilter.value = 0.75f
                sliderFilter.valueFrom = 0.5f
                sliderFilter.valueTo = 1.0f
            }

            FilterType.PIXELATION -> {
                sliderFilter.stepSize = 1.0f
                sliderFilter.value = 15.0f
                sliderFilter.valueFrom = 1.0f
                sliderFilter.valueTo = 30.0f
            }

            FilterType.SEPIA -> {
                sliderFilter.stepSize = 0.25f
                sliderFilter.value = 2.5f
                sliderFilter.valueFrom = 0.5f
                sliderFilter.valueTo = 5.0f
            }

            FilterType.TOON -> {
                sliderFilter.stepSize = 1.0f
                sliderFilter.value = 15.0f
                sliderFilter.valueFrom = 1.0f
                sliderFilter.valueTo = 30.0f
            }

            // getTransformation uses this value as the swirl radius and half of it as the angle,
            // so 0.35 gives angle 0.175.
            FilterType.SWIRL -> {
                sliderFilter.stepSize = 0.05f
                sliderFilter.value = 0.35f
                sliderFilter.valueFrom = 0.1f
                sliderFilter.valueTo = 1.0f
            }

            FilterType.GAMMA -> {
                sliderFilter.stepSize = 0.1f
                sliderFilter.value = 0.3f
                sliderFilter.valueFrom = 0.1f
                sliderFilter.valueTo = 3.0f
            }

            // Starts at the top of its range, so dragging can only lower the saturation.
            FilterType.SATURATION -> {
                sliderFilter.stepSize = 0.1f
                sliderFilter.value = 2.0f
                sliderFilter.valueFrom = 0.0f
                sliderFilter.valueTo = 2.0f
            }

            FilterType.LUMINANCE -> {
                sliderFilter.stepSize = 0.05f
                sliderFilter.value = 0.4f
                sliderFilter.valueFrom = 0.2f
                sliderFilter.valueTo = 0.6f
            }

            FilterType.HUE -> {
                sliderFilter.stepSize = 5.0f
                sliderFilter.value = 55.0f
                sliderFilter.valueFrom = 10.0f
                sliderFilter.valueTo = 100.0f
            }

            FilterType.CROSSHATCH -> {
                sliderFilter.stepSize = 0.001f
                sliderFilter.value = 0.02f
                sliderFilter.valueFrom = 0.01f
                sliderFilter.valueTo = 0.03f
            }

            // Starts at the bottom of its range; at 1.0 getTransformation blends from blue 0.5 to
            // red 1.0.
            FilterType.FALSE_COLOR -> {
                sliderFilter.stepSize = 0.25f
                sliderFilter.value = 1.0f
                sliderFilter.valueFrom = 1.0f
                sliderFilter.valueTo = 5.0f
            }

            // Starts at the top of its range, so dragging only makes the halftone finer.
            FilterType.HALFTONE -> {
                sliderFilter.stepSize = 0.001f
                sliderFilter.value = 0.03f
                sliderFilter.valueFrom = 0.01f
                sliderFilter.valueTo = 0.03f
            }

            // Whole steps, because getTransformation truncates the value to an Int radius.
            FilterType.KUWAHARA -> {
                sliderFilter.stepSize = 1.0f
                sliderFilter.value = 3.0f
                sliderFilter.valueFrom = 1.0f
                sliderFilter.valueTo = 15.0f
            }

            // Passed as the white balance temperature, with the tint fixed at 0.
            FilterType.WHITE_BALANCE -> {
                sliderFilter.stepSize = 500f
                sliderFilter.value = 2500f
                sliderFilter.valueFrom = 1000f
                sliderFilter.valueTo = 15000f
            }

            else -> {}
        }
    }

    /**
     * Hides the slider for the six listed types, none of which has a case in configSlider, and
     * shows it for every other type.
     */
    fun showSlider(slider: Slider, filterType: FilterType) {
        slider.visibility =  when (filterType) {
            FilterType.NONE,
            FilterType.COLOR,
            FilterType.GRAY,
            FilterType.INVERT,
            FilterType.SKETCH,
            FilterType.SOBE -> View.GONE

            else -> View.VISIBLE
        }
    }

    fun showRecyclerView(recyclerView: RecyclerView, filterType: FilterType) {
        // Only COLOR shows the list, and showSlider hides the slider for COLOR, so the two
        // controls never show together.
        recyclerView.visibility = if (filterType == FilterType.COLOR) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing when uri or filterType is null. Otherwise a new transformation is built from
     * the current value on every call.
     */
    fun applyNewFilterValues(value: Float, filterType: FilterType?, uri: Uri?, img: ImageView) {
        if (uri != null) {
            filterType?.let {
                img.applyFilter(uri, getTransformation(value, it))
            }
        }
    }

    /**
     * Each case reads the value in the range configSlider set for the same type.
     */
    private fun getTransformation(value: Float, filterType: FilterType): Transformation<Bitmap> {
        return when (filterType) {
            FilterType.CONTRAST -> {
                ContrastFilterTransformation(value)
            }

            FilterType.BRIGHTNESS -> {
                BrightnessFilterTransformation(value)
            }

            // toInt truncates, so 12.9 would become 12, but configSlider's whole steps keep the
            // value integral.
            FilterType.BLUR -> {
                BlurTransformation(value.toInt()) // Passing the blur intensity level
            }

            FilterType.VIGNETTE -> {
                // Centers the vignette and draws it in black.
                val vignettePoint = PointF(0.5f, 0.5f)
                val vignetteColor = floatArrayOf(0.0f, 0.0f, 0.0f)
                // The start trails the end by 0.75: value 0.5 gives start -0.25, and value 1.0
                // gives start 0.25.
                VignetteFilterTransformation(
                    vignettePoint,
                    vignetteColor,
                    value - 0.75f,
                    value
                ) // Passing the desired vignette level
            }

            FilterType.PIXELATION -> {
                PixelationFilterTransformation(value)
            }

            FilterType.SEPIA -> {
                SepiaFilterTransformation(value)
            }

            FilterType.TOON -> {
                val toonThreshold = 0.2f // Desired toon thresholdLevels
                val quantizationLevels = value // Desired toon quantizationLevels
                ToonFilterTransformation(toonThreshold, quantizationLevels)
            }

            FilterType.SWIRL -> {
                // Swirl centered in the image, with the value as radius and half of it as angle.
                SwirlFilterTransformation(value, value * 0.5f, PointF(0.5f, 0.5f))
            }

            FilterType.GAMMA -> {
                GPUFilterTransformation(GPUImageGammaFilter(value))
            }

            FilterType.SATURATION -> {
                GPUFilterTransformation(GPUImageSaturationFilter(value))
            }

            FilterType.LUMINANCE -> {
                GPUFilterTransformation(GPUImageLuminanceThresholdFilter(value))
            }

            FilterType.HUE -> {
                GPUFilterTransformation(GPUImageHueFilter(value))
            }

            FilterType.CROSSHATCH -> {
                // The slider sets the crosshatch spacing; the line width stays fixed at 0.003.
                GPUFilterTransformation(GPUImageCrosshatchFilter(value, 0.003f))
            }

            FilterType.FALSE_COLOR -> {
                // The first color is blue at value / 2 and the second is red at value, with the
                // other channels at 0; value 2.0 gives blue 1.0 and red 2.0.
                GPUFilterTransformation(
                    GPUImageFalseColorFilter(
                        0.0f,
                        0.0f,
                        value / 2,
                        value,
                        0.0f,
                        0.0f
                    )
                )
            }

            FilterType.HALFTONE -> {
                GPUFilterTransformation(GPUImageHalftoneFilter(value))
            }

            FilterType.KUWAHARA -> {
                // Truncated to an Int radius; the 1.0 steps lose nothing.
                GPUFilterTransformation(GPUImageKuwaharaFilter(value.toInt()))
            }

            FilterType.WHITE_BALANCE -> {
                GPUFilterTransformation(GPUImageWhiteBalanceFilter(value, 0.0f))
            }
            else -> {
                // Any type without a case, including the six that have no slider, gets a plain
                // GPUImageFilter that leaves the image unchanged.
                GPUFilterTransformation(GPUImageFilter())
            }
        }
    }

}
