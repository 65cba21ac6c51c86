package com.fensabex.videoeditorpro.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid whose column count follows a pinch: spreading the fingers shows fewer, bigger cells,
 * pinching shows more, one column per step.
 */
class RecyclerViewScale(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    interface SpanListener {
        fun onSnapChanged(spanCount: Int)
    }

    private var scaleDetector: ScaleGestureDetector? = null

    /**
     * Turns the pinch on, keeping the span count within [minSpan]..[maxSpan]. A grid layout
     * manager is set if the view has none.
     */
    fun enableScaleGesture(minSpan: Int, maxSpan: Int, listener: SpanListener? = null) {
        if (layoutManager == null) {
            layoutManager = GridLayoutManager(context, DEFAULT_SPAN.coerceIn(minSpan, maxSpan))
        }
        scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Returning false until a step is reached keeps the factor measured from the last step.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val grid = layoutManager as? GridLayoutManager ?: return false
                val step = when {
                    detector.scaleFactor > ZOOM_IN -> -1
                    detector.scaleFactor < ZOOM_OUT -> 1
                    else -> return false
                }
                val span = (grid.spanCount + step).coerceIn(minSpan, maxSpan)
                if (span != grid.spanCount) {
                    grid.spanCount = span
                    listener?.onSnapChanged(span)
                }
                return true
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        scaleDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    private companion object {
        const val DEFAULT_SPAN = 3
        const val ZOOM_IN = 1.25f
        const val ZOOM_OUT = 0.8f
    }
}
