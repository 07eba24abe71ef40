/*
 * Builds a row of tab views for a ViewPager and keeps it in step with the pager. setViewPager
 * attaches one StripListener as page-change, adapter-change and data-set observer. Adapter swaps
 * and data changes rebuild the tabs through tabCreateListener. Scrolls feed updatePageState, which
 * subclasses override, and page selection re-syncs the Checkable tabs' checked state. Tabs live in
 * a single ViewPagerTitleStripInnerLayout child that is created in initAttributes, and detaching
 * from the window undoes the listener registrations.
 */
package com.seldezo.ui.viewpager

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference

/**
 * Marks the strip as a decor view, so ViewPager lays it out as part of the pager rather than
 * treating it as a page.
 */
@ViewPager.DecorView
open class ViewPagerTitleStrip : LinearLayout {

    companion object {
        private val MAX_WIDTH_ATTRS = intArrayOf(android.R.attr.maxWidth)
        fun getTextAttrs(): IntArray = ViewPagerTitleStrip.MAX_WIDTH_ATTRS
    }

    private val listener = StripListener()
    private var pager: ViewPager? = null
    /**
     * Held weakly and used only to unregister the observer from the previous adapter when
     * setViewPager is called again.
     */
    private var adapterRef: WeakReference<PagerAdapter>? = null
    /**
     * Both are set to -1 after an adapter change; onChanged reads a negative offset as 0.
     */
    private var lastPosition = 0
    private var lastOffset = 0f

    /**
     * Setting a listener rebuilds the tabs at once, and setting null clears them, because
     * populateTabs empties the row before it checks the listener.
     */
    var tabCreateListener: TabCreateListener? = null
        set(value) {
            field = value
            populateTabs()
        }

    private var tabSizeChangedListener: TabSizeChangedListener? = null

    /**
     * Both read from the inner tab row, so they are 0 before it is laid out.
     */
    val stripLeft: Int
        get() = getChildAt(0)?.left ?: 0

    val stripWidth: Int
        get() = getChildAt(0)?.width ?: 0

    /**
     * The index of the checked tab; callers pass page positions (see sdk.Activity).
     */
    var checkedId = -1
        set(value) {
            // Checks only the tab whose index equals the new value and unchecks the rest; a value
            // outside the range, such as -1, unchecks all of them.
            val inner = getChildAt(0) as? ViewGroup
            val count = inner?.childCount ?: 0
            for (n in 0 until count) {
                val item = inner?.getChildAt(n)
                if (item is Checkable) item.isChecked = n == value
            }
            field = value
        }

    constructor(context: Context) : super(context) {
        initAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(context, attrs, defStyle)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Passes on the size listener at attach time; the inner layout drops it again in its own
        // onDetachedFromWindow.
        val child = getChildAt(0) as? ViewPagerTitleStripInnerLayout ?: return
        child.tabSizeChangedListener = tabSizeChangedListener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val d1 = pager
        if (d1 != null) {
            // Unregisters from the current adapter, which also clears the tabs through
            // populateTabs while the pager is still set.
            updateAdapter(d1.adapter, null)
            d1.removeOnPageChangeListener(listener)
            d1.removeOnAdapterChangeListener(listener)
            pager = null
        }

        val child = getChildAt(0) as ViewPagerTitleStripInnerLayout?
        child?.removeAllViews()
        // Clearing the listener goes through its setter, which empties the row again.
        tabCreateListener = null
        tabSizeChangedListener = null
    }

    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(focusable)
        val inner = getChildAt(0) as? ViewGroup
        val count = inner?.childCount ?: 0
        for (n in 0 until count) {
            val item = inner?.getChildAt(n)
            // Makes only the Checkable tabs follow the strip's focusability.
            if (item != null && item is Checkable) item.isFocusable = focusable
        }
    }

    // Called when the pager scrolls or its adapter data changes
    open fun updatePageState(position: Int, count: Int, positionOffset: Float, force: Boolean) = Unit

    /**
     * Ignores every child added from outside, including children declared in XML; only
     * initAttributes adds the inner row, through super.addView.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) = Unit

    /**
     * Tabs are built for indices 0 until the adapter count. The first null from createTab stops
     * the loop, so no tabs after that index are created. The tab at currentItem starts checked.
     */
    private fun populateTabs() {
        val inner = getChildAt(0) as ViewPagerTitleStripInnerLayout?
        if (inner == null) return
        inner.removeAllViews()

        val d1 = this.pager
        val listener = this.tabCreateListener
        if (d1 == null || listener == null) return
        val count = d1.adapter?.count ?: 0
        for (n in 0 until count) {
            val tab = listener.createTab(n)
            if (tab == null) return
            if (tab is Checkable) {
                tab.setChecked(n == d1.currentItem)
            }

            inner.addTab(tab)
            // Reads pager when clicked, so a click after detach does nothing.
            tab.setOnClickListener { pager?.setCurrentItem(n, true) }
        }
    }

    private fun updateCheckedStates() {
        val d1 = pager
        if (d1 == null) return
        val inner = getChildAt(0) as ViewPagerTitleStripInnerLayout?
        if (inner == null) return
        val count = inner.childCount
        for (n in 0 until count) {
            val item = inner.getChildAt(n)
            if (item is Checkable) {
                val checked = item.isChecked
                // toggle is called only when a tab's state differs from currentItem, so tabs that
                // are already correct get no extra change events.
                if (checked != (n == d1.currentItem)) item.toggle()
            }
        }
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Int.MAX_VALUE means no limit unless android:maxWidth is set.
        var maxWidth = Int.MAX_VALUE
        if (attrs != null) {
            val ar = context.obtainStyledAttributes(attrs, MAX_WIDTH_ATTRS, defStyle, 0)
            maxWidth = ar.getDimensionPixelSize(0, Int.MAX_VALUE)
            ar.recycle()
        }

        orientation = HORIZONTAL
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        val layout = ViewPagerTitleStripInnerLayout(context)
        layout.maxWidth = maxWidth
        // Full width and wrap-content height (-1, -2) for the inner row.
        super.addView(layout, 0, LayoutParams(-1, -2))
    }

    /**
     * The listeners are added before the pager is stored. updateAdapter can then unregister any
     * adapter remembered from an earlier pager and rebuild the tabs.
     */
    fun setViewPager(pager: ViewPager) {
        val adapter = pager.adapter
        pager.addOnPageChangeListener(this.listener)
        pager.addOnAdapterChangeListener(this.listener)
        this.pager = pager
        val r = adapterRef
        updateAdapter(r?.get(), adapter)
    }

    private fun updateAdapter(oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(this.listener)
            adapterRef = null
        }

        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(this.listener)
            adapterRef = WeakReference(newAdapter)
        }

        // Before setViewPager stores a pager, only the observer registration changes, and no tabs
        // are built.
        if (this.pager != null) {
            lastPosition = -1
            lastOffset = -1.0f
            populateTabs()
            requestLayout()
        }
    }

    interface TabCreateListener {
        fun createTab(index: Int): View?
    }

    interface TabSizeChangedListener {
        fun onTabSizeChanged()
    }

    inner class StripListener : DataSetObserver(), ViewPager.OnPageChangeListener,
        ViewPager.OnAdapterChangeListener {
        private var scrollState = 0

        override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
            updateAdapter(
                oldAdapter,
                newAdapter
            )
        }

        /**
         * Sent on notifyDataSetChanged: redraws at the current item with the last offset, with
         * force set to true.
         */
        override fun onChanged() {
            val i = pager?.currentItem ?: 0
            val s =
                pager?.adapter?.count ?: 0
            val f = if (lastOffset >= 0.0f)
                lastOffset
            else
                0.0f
            updatePageState(i, s, f, true)
        }

        override fun onPageScrollStateChanged(state: Int) {
            scrollState = state
        }

        /**
         * Records the position and offset so a later onChanged can redraw at the same point, with
         * force set to false.
         */
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            val count =
                pager?.adapter?.count ?: 0
            lastPosition = position
            lastOffset = positionOffset
            updatePageState(position, count, positionOffset, false)
        }

        /**
         * Scrolling alone never changes the checked tab; only a settled selection does.
         */
        override fun onPageSelected(position: Int) {
            updateCheckedStates()
        }
    }
}
