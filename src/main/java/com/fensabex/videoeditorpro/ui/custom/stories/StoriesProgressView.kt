package com.fensabex.videoeditorpro.ui.custom.stories

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * Row of progress bars, one per story. The running bar fills over its story's duration; when it
 * is full the listener hears onNext and the next bar starts, or onComplete after the last one.
 */
class StoriesProgressView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface StoriesListener {
        fun onNext()
        fun onPrev()
        fun onComplete()
    }

    private val bars = ArrayList<StoryProgressBar>()
    private var storiesListener: StoriesListener? = null

    /**
     * Index of the running bar; -1 until the first start.
     */
    private var current = -1
    private var isComplete = false

    /**
     * Set by abandon, so a paused page ignores resume and skip until startStories.
     */
    private var isAbandoned = false

    init {
        orientation = HORIZONTAL
    }

    /**
     * Builds one bar per story; position is the page, only logged.
     */
    fun setStoriesCountDebug(storiesCount: Int, position: Int) {
        Log.d(TAG, "Page $position: $storiesCount stories")
        removeAllViews()
        bars.clear()
        current = -1
        val gap = (2 * resources.displayMetrics.density).toInt()
        repeat(storiesCount) {
            val bar = StoryProgressBar(context)
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            params.marginStart = gap
            params.marginEnd = gap
            addView(bar, params)
            bars.add(bar)
        }
    }

    fun setAllStoryDuration(duration: Long = STORY_DURATION) {
        bars.forEach { it.setDuration(duration) }
    }

    fun getProgressWithIndex(index: Int): StoryProgressBar = bars[index]

    fun setStoriesListener(storiesListener: StoriesListener) {
        this.storiesListener = storiesListener
    }

    /**
     * Bars before from show full, the others empty, and bar from starts.
     */
    fun startStories(from: Int = 0) {
        isAbandoned = false
        isComplete = false
        bars.forEachIndexed { index, bar -> bar.stop(if (index < from) 1f else 0f) }
        start(from)
    }

    fun pause() {
        if (current >= 0) bars[current].pause()
    }

    /**
     * A view whose page never started (its first story was a video still loading) starts here.
     */
    fun resume() {
        if (isAbandoned) return
        if (current < 0) startStories() else bars[current].resume()
    }

    /**
     * Fills the running bar at once and moves on as if it had ended.
     */
    fun skip() {
        if (isAbandoned || isComplete) return
        if (current < 0) current = 0
        bars[current].stop(1f)
        onBarFinished()
    }

    /**
     * Empties the running bar and starts the one before it (or this one again on the first).
     */
    fun reverse() {
        if (isAbandoned || isComplete) return
        if (current < 0) current = 0
        bars[current].stop(0f)
        storiesListener?.onPrev()
        start(maxOf(current - 1, 0))
    }

    /**
     * Stops every bar without telling the listener; startStories starts again.
     */
    fun abandon() {
        isAbandoned = true
        bars.forEach { it.stop() }
    }

    private fun start(index: Int) {
        current = index
        bars[index].start { onBarFinished() }
    }

    private fun onBarFinished() {
        if (current + 1 < bars.size) {
            storiesListener?.onNext()
            start(current + 1)
        } else {
            isComplete = true
            storiesListener?.onComplete()
        }
    }

    /**
     * One bar: a translucent track with a white fill scaled from the left edge.
     */
    class StoryProgressBar(context: Context) : FrameLayout(context) {

        private val fill = View(context).apply {
            setBackgroundColor(Color.WHITE)
            pivotX = 0f
            scaleX = 0f
        }
        private var storyDuration = STORY_DURATION
        private var animator: ValueAnimator? = null

        init {
            setBackgroundColor(0x66FFFFFF)
            addView(
                fill,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

        /**
         * Also applies to a running fill. Unknown (negative) durations keep the current one.
         */
        fun setDuration(duration: Long) {
            if (duration <= 0) return
            storyDuration = duration
            animator?.duration = duration
        }

        fun start(onFinish: () -> Unit) {
            stop(0f)
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = storyDuration
                interpolator = LinearInterpolator()
                addUpdateListener { fill.scaleX = it.animatedValue as Float }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animator = null
                        onFinish()
                    }
                })
                start()
            }
        }

        fun pause() {
            animator?.pause()
        }

        fun resume() {
            animator?.resume()
        }

        /**
         * Cancels the fill without its end callback; a given fraction is then shown.
         */
        fun stop(fraction: Float? = null) {
            animator?.let {
                animator = null
                it.removeAllListeners()
                it.removeAllUpdateListeners()
                it.cancel()
            }
            if (fraction != null) fill.scaleX = fraction
        }
    }

    companion object {
        private const val TAG = "StoriesProgressView"
        private const val STORY_DURATION = 5000L
    }
}
