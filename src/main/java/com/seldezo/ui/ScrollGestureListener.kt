/*
 * Routes list scroll reports to one of two callbacks, depending on whether a touch gesture has
 * moved the list since it last went idle. The gesture onScroll and onFling set a shared flinged
 * flag, and the list onScroll checks that flag to call either onFlingScrolled or onScrolled. When
 * scrolling goes idle, the flag resets and the callback learns whether the last item is visible.
 * The flag is only set if the same instance is fed the list's touch events through a
 * GestureDetector and is also registered as its OnScrollListener.
 */
package com.seldezo.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.AbsListView

class ScrollGestureListener(private val callback: ScrollCallback) : GestureDetector.SimpleOnGestureListener(), AbsListView.OnScrollListener {
    /**
     * A finger drag sets the flag as well, so scroll reports after a plain drag also go to
     * onFlingScrolled.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean{
        flinged = true
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        flinged = true
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) =
        when (flinged) {
            true -> callback.onFlingScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount)
            else -> callback.onScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount)
        }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        when (scrollState) {
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> {
                flinged = false
                // True when the last visible position is count - 1. For example, with 20 items and
                // position 19 visible it is true. A null view gives false.
                callback.onLastItemVisible(view != null && view.lastVisiblePosition == view.count - 1)
            }
        }
    }

    /**
     * Stays true from the first gesture until the next idle scroll state.
     */
    private var flinged = false

    interface ScrollCallback {
        fun onFlingScrolled(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int)

        fun onScrolled(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int)

        fun onLastItemVisible(lastItemVisible: Boolean)
    }
}
