/*
 * Keeps two fractions, leftValue and rightValue, and draws them as handles over a track inset by
 * one handle width at each end. A touch turns x into a fraction, and the nearer handle is picked
 * on down. Each move proposes new fractions to the listener, which may veto them. Moves keep the
 * handles at least MIN_GAP apart, and reset puts them back at 0 and 1.
 */
package com.fensabex.videoeditorpro.ui.edit.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * A bar with two handles over the trim timeline. The handles are reported as fractions of the
 * bar, 0..1; the range outside them is shaded.
 */
class RangeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface DragListener {
        fun onDragRangeBarStart()

        /**
         * Returning false rejects the move, so the handle stays where it was.
         */
        fun onDragRangeBar(left: Float, right: Float): Boolean

        fun onDragRangeBarEnd(left: Float, right: Float)
    }

    private var listener: DragListener? = null

    private var leftValue = 0f
    private var rightValue = 1f

    /**
     * Which handle the current drag moves, chosen on touch down as the nearer one.
     */
    var isLeftBarTouched = false
        private set

    private val density = resources.displayMetrics.density
    private val handleWidth = 12 * density

    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val shadePaint = Paint().apply { color = Color.argb(150, 0, 0, 0) }
    private val borderPaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 3 * density
    }

    fun setListener(listener: DragListener) {
        this.listener = listener
    }

    fun reset() {
        leftValue = 0f
        rightValue = 1f
        invalidate()
    }

    /**
     * The handles sit inside the view, so the track is the width without two handles.
     */
    private val track: Float
        get() = (width - 2 * handleWidth).coerceAtLeast(1f)

    /**
     * Example: at density 2 with width 424, each handle is 24 px and the track is 376 px, so 0.5
     * maps to 24 + 188 = 212.
     */
    private fun toX(value: Float) = handleWidth + value * track

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val start = toX(leftValue)
        val end = toX(rightValue)

        // The parts outside the range are shaded, a border runs along the top and bottom edges of
        // the range, and each handle is drawn just outside its end of the range.
        canvas.drawRect(0f, 0f, start, h, shadePaint)
        canvas.drawRect(end, 0f, width.toFloat(), h, shadePaint)
        canvas.drawLine(start, 0f, end, 0f, borderPaint)
        canvas.drawLine(start, h, end, h, borderPaint)
        canvas.drawRect(start - handleWidth, 0f, start, h, handlePaint)
        canvas.drawRect(end, 0f, end + handleWidth, h, handlePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This is the inverse of toX, clamped, so a touch on a handle or beyond either end reads
        // as 0 or 1.
        val value = ((event.x - handleWidth) / track).coerceIn(0f, 1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A tie goes to the right handle. For example, with the handles at 0.3 and 0.7, a
                // touch at 0.5 moves the right one.
                isLeftBarTouched = abs(value - leftValue) < abs(value - rightValue)
                // Stops a scrolling parent from taking the gesture over mid-drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onDragRangeBarStart()
            }

            MotionEvent.ACTION_MOVE -> {
                var newLeft = leftValue
                var newRight = rightValue
                // Example: with the right handle at 0.6, dragging the left handle to 0.7 stops it
                // at 0.58.
                if (isLeftBarTouched) newLeft = value.coerceAtMost(rightValue - MIN_GAP)
                else newRight = value.coerceAtLeast(leftValue + MIN_GAP)
                // With no listener set the comparison is null != false, so the move is accepted.
                if (listener?.onDragRangeBar(newLeft, newRight) != false) {
                    leftValue = newLeft
                    rightValue = newRight
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The values reported here are the last accepted ones, even if the final moves
                // were rejected.
                listener?.onDragRangeBarEnd(leftValue, rightValue)
            }
        }
        // Claiming every event, including the down, is what makes the later moves and the up
        // arrive here.
        return true
    }

    companion object {
        private const val MIN_GAP = 0.02f
    }
}
