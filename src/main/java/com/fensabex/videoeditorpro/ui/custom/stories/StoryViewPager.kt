package com.fensabex.videoeditorpro.ui.custom.stories

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.MotionEvent
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager.widget.ViewPager
import com.fensabex.videoeditorpro.adapter.StoryPagerAdapter
import com.fensabex.videoeditorpro.ui.foryou.StoryFragment
import com.fensabex.videoeditorpro.utils.CubeOutTransformer

/**
 * ViewPager that moves between stories with an animated fake drag, so programmatic page changes
 * show the same cube transition as a swipe.
 */
class StoryViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Shared by every instance; constructing any StoryViewPager clears it through resetValues.
     */
    companion object {
        /**
         * keep current story progress state across fragments
         */
        val progressState = SparseIntArray()
    }

    /**
     * keep last page position as current visible page position
     */
    private var currentPage = 0

    init {
        // prevDragPosition is declared further down, so its own initializer runs after this call
        // and sets it to 0 again.
        resetValues()

        /**
         * set initial current page
         */
        setCurrentItem(currentPage)

        // true draws pages from last to first while the cube transform runs.
        setPageTransformer(true, CubeOutTransformer())

        addOnPageChangeListener(object : PageChangeListener() {

            override fun onPageSelected(position: Int) {
                // super updates the listener's own page, which the cancel check compares against;
                // dropping it would break that check.
                super.onPageSelected(position)
                //ensure accurate user current position across the app
                currentPage = position
            }

            override fun onPageScrollCanceled() {
                // A swipe that settled back on the same page pauses nothing further, so the story
                // must be resumed here.
                currentFragment().resumeCurrentStory()
            }
        })
    }

    private fun resetValues() {
        progressState.clear()
        currentPage = 0
        prevDragPosition = 0
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While a fake drag runs, real touches are not intercepted, so user input cannot take over
        // the animated drag.
        if (isFakeDragging) return false

        // An IllegalArgumentException from the base class is swallowed and treated as not
        // intercepting.
        return try {
            super.onInterceptTouchEvent(ev)

        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /**
     * @return current page fragment
     */
    private fun currentFragment(): StoryFragment {
        // Uses currentItem, not currentPage; the casts throw if the adapter or page is of another
        // type.
        return (adapter as StoryPagerAdapter).findFragmentByPosition(
            this, currentItem
        ) as StoryFragment
    }

    /**
     * Last animated pixel offset; nonzero means a fake drag is running. Reset to 0 when the
     * animation ends or is cancelled.
     */
    private var prevDragPosition = 0

    private fun fakeDrag(forward: Boolean) {

        try {

            //ignore drag requests while a fake drag is still running
            if (prevDragPosition != 0) return
            // beginFakeDrag returns false while the user is already dragging.
            if (!beginFakeDrag()) return

            // One full page width of drag over 400 ms.
            val animator = ValueAnimator.ofInt(0, width).apply {
                duration = 400
                interpolator = FastOutSlowInInterpolator()

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // End and cancel must both reset prevDragPosition, or every later fakeDrag
                        // returns early.
                        removeAllUpdateListeners()
                        if (isFakeDragging) endFakeDrag()
                        prevDragPosition = 0
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        removeAllUpdateListeners()
                        if (isFakeDragging) endFakeDrag()
                        prevDragPosition = 0
                    }

                    override fun onAnimationStart(animation: Animator) {}
                })

                /**
                 * @see [fakeDragBy](value: Float)
                 */
                addUpdateListener {
                    if (isFakeDragging) {
                        val value = it.animatedValue as Int

                        // Negative drag moves forward. Example: values 0, 37, 90 give drags of -37
                        // then -53, summing to the width.
                        val sign = if (forward) -1 else 1
                        val dragValue = (value - prevDragPosition) * sign

                        prevDragPosition = value

                        fakeDragBy(dragValue.toFloat())
                    }
                }

            }

            animator.start()

        } catch (exception: Exception) {
        }
    }

    /**
     * check if has next page, if yes go to that page
     * if no conditions passed, trigger callback
     * @param allStoriesDisplayed a callback triggered when all stories have been displayed
     */
    fun haveNextPage(allStoriesDisplayed: () -> Unit) {
        val nextItem = currentItem + 1

        // A null adapter counts as zero pages, so the callback fires.
        if (nextItem < (adapter?.count ?: 0)) {
            fakeDrag(true)

        } else allStoriesDisplayed()
    }


    /**
     * previous user page if conditions met
     */
    fun backPage() {
        // Does nothing on the first page.
        if (currentItem > 0) fakeDrag(false)
    }

    /**
     * handler ViewPager PageChangeListener
     */
    private abstract class PageChangeListener : ViewPager.OnPageChangeListener {

        /**
         * Separate from the outer currentPage; updated only by onPageSelected.
         */
        private var currentPage = 0
        /**
         * Starts above 500 so the first idle event always passes the debounce.
         */
        private var lastTime = 501L

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            currentPage = position
        }

        private var pageBeforeDragging = 0
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> {
                    val currentTime = System.currentTimeMillis()
                    // Idle events within 500 ms of the last handled one are ignored.
                    if (currentTime - lastTime >= DEBOUNCE_TIMES) {
                        lastTime = currentTime
                        // when scroll happens to soon the viewpager handles it
                        // but we still need to intercept it using some workaround
                        Handler(Looper.getMainLooper()).postDelayed({
                            // only take in action if page is still the same with attempt to swipe
                            if (pageBeforeDragging == currentPage) {
                                // Runs 300 ms later, after onPageSelected would have updated
                                // currentPage; an unchanged page means the swipe was cancelled.
                                onPageScrollCanceled()
                            }
                        }, 300)
                    }
                }

                ViewPager.SCROLL_STATE_DRAGGING -> {
                    // beginFakeDrag also enters this state, so fake drags record the starting page
                    // too.
                    pageBeforeDragging = currentPage
                }
            }
        }

        abstract fun onPageScrollCanceled()

        companion object {
            private const val DEBOUNCE_TIMES = 500L //in millis
        }
    }
}
