/*
 * Overlays a header view on a list and slides it in from the top while the list is flung, bound to
 * the item just above the first visible row. A ListView child is placed at index 0 and, if it is
 * an OverscrollListView, gets the shared ScrollGestureListener, which also reads touches through
 * the gesture detector. Its callbacks bind the header and slide it in; a one-second timer then
 * slides it out. The state field and a pending animation keep the two slides from overlapping.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ListView
import androidx.core.view.GestureDetectorCompat
import com.seldezo.platform.timers.ForegroundTimer

/**
 * This view group contains a header view and child views like e.g. ListView.
 * The header view sticks to top: while the user scrolls the list, the header slides in at the top.
 * When the user stops scrolling, the header slides away after a short delay.
 */
class StickyHeaderLayout<HeaderItemType> : FrameLayout, ScrollGestureListener.ScrollCallback {

    /**
     * HIDDEN after a slide-out ends, SHOWN after a slide-in ends, ANIMATING while either runs;
     * slideHeaderIn defers itself while ANIMATING.
     */
    enum class AnimationState {
        HIDDEN,
        SHOWN,
        ANIMATING
    }

    interface HeaderViewHolder<T> {
        /**
         * Creates view for header.
         */
        fun createView(convertView: View?, parent: ViewGroup?): View?

        /**
         * Binds view for header.
         */
        fun bindView(view: View?, item: T?)
    }

    interface HeaderIdentifier<T> {
        fun identify(position: Int): T
    }

    var headerViewHolder: HeaderViewHolder<HeaderItemType>? = null
    var headerIdentifier: HeaderIdentifier<HeaderItemType>? = null

    /**
     * Set to true to enable/disable header which sticks to top of the list.
     */
    var headerEnabled: Boolean = true
    set(value) {
        field = value
        // Disabling starts the one-second hide delay, unless the header is HIDDEN or the delay is
        // already running; enabling does nothing until the next bind.
        if (!value) {
            scheduleHeaderShow()
        }
    }

    /**
     * Set to true to keep the header view visible after the user stops
     * scrolling until the list is scrolled to the bottom.
     */
    var visibleUntilScrollToBottom: Boolean = false

    constructor(context: Context) : super(context) {
        initTouchHandling(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTouchHandling(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initTouchHandling(context)
    }

    fun initTouchHandling(context: Context) {
        watcher = ScrollGestureListener(this)
        detector = GestureDetectorCompat(context, watcher)
    }

    /**
     * Every non-null event goes to the gesture detector, but the FrameLayout result is returned,
     * so watching gestures never takes the touch stream from the list.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            detector.onTouchEvent(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        var newIndex = index
        val listView = child as? ListView
        if (listView != null) {
            // A ListView always goes to index 0 so it is drawn beneath the header, which
            // bindHeader appends later and FrameLayout draws on top.
            newIndex = 0
            setListView(listView)
        }
        super.addView(child, newIndex, params)
    }

    override fun onLastItemVisible(lastItemVisible: Boolean) {
        // With visibleUntilScrollToBottom set, the hide delay starts only once the last item is
        // visible; otherwise every call starts it.
        if (visibleUntilScrollToBottom && (!lastItemVisible)) {
            return;
        }
        scheduleHeaderShow();
    }

    override fun onScrolled(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (visibleItemCount == 0) {
            clearHeader()
        }
    }

    override fun onFlingScrolled(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        if (visibleItemCount == 0) {
            clearHeader()
            return
        }

        if (view == null) {
            return
        }

        // Order matters: on the first fling currentHeaderItem is still null, so this does nothing;
        // updateHeader then binds the item and bindHeader calls showHeaderIfNeeded again, which
        // now slides in.
        showHeaderIfNeeded()
        updateHeader(firstVisibleItem, headerIdentifier)
    }

    private fun setListView(listView: ListView?) {
        if (listView == null) {
            clearHeader()
            return
        }

        if (listView is OverscrollListView) {
            listView.addScrollListener(watcher)
        }
    }

    private fun clearHeader() {
        // Binding a null item leaves the view in place but blocks slide-ins until updateHeader
        // finds a non-null item.
        currentHeaderItem = null
        bindHeader(headerViewHolder)
    }

    private fun onHideTimeout() {
        animateHeaderOut()
    }

    private fun scheduleHeaderShow() {
        pendingAnimation = null
        // Nothing is scheduled when HIDDEN, and a running timer is not restarted, so calls 300 ms
        // apart still hide 1000 ms after the first; clearing pendingAnimation drops any queued
        // slide-in.
        if ((state != AnimationState.HIDDEN) && !timer.isRunning) {
            timer.schedule(HEADER_DELAY_MS, Runnable { onHideTimeout() }, "show list header")
        }
    }

    private fun animateHeaderOut() {
        state = AnimationState.ANIMATING
        timer.stop()
        // Made VISIBLE first because a GONE view, as left by hideHeaderView, draws no animation.
        headerView?.visibility = View.VISIBLE
        headerView?.let {
            val translateAnimation = TranslateAnimation(0f, 0f, 0f, -1f * it.height)
            translateAnimation.duration = ANIMATION_DURATION_MS
            translateAnimation.fillAfter = true
            translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    state = AnimationState.HIDDEN
                    // A slide-in requested during this slide-out starts only here, after state
                    // becomes HIDDEN.
                    pendingAnimation?.let {
                        headerView?.startAnimation(it)
                        pendingAnimation = null
                    }
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }
            });
            it.startAnimation(translateAnimation)
        }
    }

    private fun slideHeaderIn() {
        headerView?.let {
            val translateAnimation = TranslateAnimation(0f, 0f, -1f * it.height, 0f)
            translateAnimation.duration = ANIMATION_DURATION_MS
            translateAnimation.fillAfter = true
            translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    state = AnimationState.SHOWN
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }
            })

            // While another slide runs, this one is parked in pendingAnimation; only the
            // slide-out's end listener starts it.
            if (state == AnimationState.ANIMATING) {
                pendingAnimation = translateAnimation
                return
            }

            state = AnimationState.ANIMATING
            it.startAnimation(translateAnimation)
        }
    }

    private fun hideHeaderView() {
        headerView?.visibility = View.GONE
    }

    private fun showHeaderIfNeeded() {
        timer.stop()
        // Stopping the timer cancels a queued hide; the slide-in runs only when not SHOWN, an item
        // is bound and the header is enabled.
        if (state != AnimationState.SHOWN && currentHeaderItem != null && (headerEnabled)) {
            slideHeaderIn()
        }
    }

    private fun updateHeader(indexInListForFirstFullyVisibleView: Int, headerIdentifier: HeaderIdentifier<HeaderItemType>?) {
        if (headerIdentifier == null) {
            clearHeader()
            return
        }

        // Looks up the position before the first visible one: firstVisibleItem 5 asks for 4, and
        // at the top it asks for -1.
        val newHeaderItem = headerIdentifier.identify(indexInListForFirstFullyVisibleView - 1)
        if (newHeaderItem != currentHeaderItem) {
            currentHeaderItem = newHeaderItem
            bindHeader(headerViewHolder)
        }
    }

    private fun bindHeader(viewHolder: HeaderViewHolder<HeaderItemType>?) {
        if (viewHolder == null) {
            return
        }

        // The view is created once and appended last; if the holder returns null, nothing is bound
        // and the next bind tries again.
        if (headerView == null) {
            val newView = viewHolder.createView(null, this@StickyHeaderLayout)
            if (newView != null) {
                headerView = newView
                addView(headerView)
            } else {
                return
            }
        }

        viewHolder.bindView(headerView, currentHeaderItem)
        // A disabled header is set GONE at once without animation; otherwise a header not yet
        // SHOWN may slide in.
        if (!headerEnabled) {
            hideHeaderView()
        } else if (state != AnimationState.SHOWN) {
            showHeaderIfNeeded()
        }
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 400L
        private const val HEADER_DELAY_MS = 1000L
    }

    private var state = AnimationState.HIDDEN
    private val timer = ForegroundTimer()
    private var headerView: View? = null
    private var pendingAnimation: Animation? = null
    private var currentHeaderItem: HeaderItemType? = null
    private lateinit var watcher: ScrollGestureListener
    private lateinit var detector: GestureDetectorCompat
}
