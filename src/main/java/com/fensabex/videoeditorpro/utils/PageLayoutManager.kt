/*
 * Turns a RecyclerView into a one-item-at-a-time pager. A PagerSnapHelper snaps scrolling to a
 * single child. The listener hears when a lone child is attached, and once scrolling stops it
 * learns which position is showing and whether that is the last one. Detached children are reset
 * through their card bindings.
 */
package com.fensabex.videoeditorpro.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fensabex.videoeditorpro.databinding.CardGalleryPagerBinding

class PageLayoutManager(
    layoutOrientation: Int,
    private val onPageChangeListener: OnPageChangeListener,
    context: Context
) : LinearLayoutManager(
    context,
    layoutOrientation,
    false
) {

    private val pagerSnapHelper: PagerSnapHelper by lazy { PagerSnapHelper() }

    private val childStateListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Reports only when this attach leaves exactly one child laid out, so nothing is sent
            // while two pages share the screen.
            if (childCount == 1) {
                onPageChangeListener.onPageAttached()
            }
        }

        // Detached pages go back to showing the thumbnail, with the play button hidden and the
        // click handler cleared.
        override fun onChildViewDetachedFromWindow(view: View) {
            //reset views
            val viewBinding = CardGalleryPagerBinding.bind(view)
            viewBinding.thumbnail.visibility = View.VISIBLE
            viewBinding.btnPlay.visibility = View.GONE
            viewBinding.mediaPlayer.setOnClickListener(null)
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // Gives the list its one-page snapping on scroll and fling.
        pagerSnapHelper.attachToRecyclerView(view)
        // Removed first, so attaching the list again does not add the listener twice.
        view.removeOnChildAttachStateChangeListener(childStateListener)
        view.addOnChildAttachStateChangeListener(childStateListener)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // findSnapView gives the child nearest the snap point, or null when nothing is laid
            // out.
            val position = pagerSnapHelper.findSnapView(this)?.let(::getPosition)
            if (childCount == 1 && position != null) {
                // With 5 items, position 4 is the bottom.
                val isBottom = position == itemCount - 1
                onPageChangeListener.onPageSelected(position, isBottom)
            }
        }
    }

    interface OnPageChangeListener {
        fun onPageSelected(position: Int, isBottom: Boolean)
        fun onPageAttached()
    }
}
