/*
 * Holds the strip's tabs in equal-width slots, caps its own measured width at maxWidth, and calls
 * the size listener when its laid-out size changes. Tabs enter only through addTab, because the
 * standard addView path is disabled.
 */
package com.seldezo.ui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class ViewPagerTitleStripInnerLayout : LinearLayout {

    private var lastWidth = 0
    private var lastHeight = 0

    var tabSizeChangedListener: ViewPagerTitleStrip.TabSizeChangedListener? = null

    var maxWidth = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Views can be added only through addTab, which calls super.addView directly.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.tabSizeChangedListener = null
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val w = r - l
        val h = b - t
        // Notifies only when the width or height differs from the last layout, not on every layout
        // pass.
        if (w != this.lastWidth || h != this.lastHeight) {
            this.lastWidth = w
            this.lastHeight = h
            val listener = this.tabSizeChangedListener
            listener?.onTabSizeChanged()
        }
    }

    fun addTab(view: View) {
        val params = view.layoutParams
        if (params !is LayoutParams) {
            // Any params not of LinearLayout's type are replaced. The height is kept, or set to -1
            // if there are no params, and the width is 0 with weight 1, so each tab gets an equal
            // share.
            val newP = LayoutParams(0, params?.height ?: -1, 1.0f)
            super.addView(view, childCount, newP)
        } else {
            params.width = 0
            params.weight = 1.0f
            super.addView(view, childCount, params)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A maxWidth of 600 with a 1080 spec width re-measures at 600 in the same mode; a maxWidth
        // of 0 or less disables the cap.
        if (this.maxWidth > 0 && this.maxWidth < MeasureSpec.getSize(widthMeasureSpec)) {
            val mode = MeasureSpec.getMode(widthMeasureSpec)
            super.onMeasure(MeasureSpec.makeMeasureSpec(this.maxWidth, mode), heightMeasureSpec)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
