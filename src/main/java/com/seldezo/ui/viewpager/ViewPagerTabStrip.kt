/*
 * Extends the title strip with a bar under the tabs that follows pager scrolling. Each
 * updatePageState call from the parent strip stores the position, page count and offset, then
 * invalidates. dispatchDraw paints the bar over the children: one page-slice wide, slid by the
 * fractional offset. Colour and height are read once from styled attributes at construction.
 */
package com.seldezo.ui.viewpager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue

class ViewPagerTabStrip : ViewPagerTitleStrip {

    companion object {
        const val INDICATOR_HEIGHT_DP = 2.0f
        private val TEXT_ATTRS = intArrayOf(android.R.attr.textColor, android.R.attr.textSize)
        fun getTextAttrs(): IntArray = TEXT_ATTRS
    }

    private var indicatorColor = 0
    var indicatorHeight = 0f
    private var selectedPosition = 0
    private var pageCount = 0
    private var positionOffset = 0f
    private val indicatorPaint = Paint()

    constructor(context: Context) : super(context) {
        initAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(context, attrs, defStyle)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Nothing is drawn until a scroll or data change has supplied a page count, or when the
        // height resolved to zero or less.
        if (this.selectedPosition < 0 || this.pageCount <= 0 || this.indicatorHeight <= 0.0f) return
        canvas.save()
        this.indicatorPaint.color = this.indicatorColor
        // Moves the origin to the inner row's left edge and to a top edge that is the view height,
        // less both paddings, less the bar height.
        canvas.translate(stripLeft.toFloat(), height.toFloat() - paddingTop.toFloat() - paddingBottom.toFloat() - this.indicatorHeight)
        // Each page gets an equal slice of the inner row's width: with stripWidth 600 and 3 pages
        // the bar is 200 wide, and at position 1 with offset 0.5 it spans 300 to 500.
        val width = stripWidth.toFloat() / this.pageCount.toFloat()
        val offset = (selectedPosition.toFloat() + this.positionOffset) * width
        canvas.drawRect(offset, 0.0f, offset + width, this.indicatorHeight, this.indicatorPaint)
        canvas.restore()
    }

    fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // With no attribute set, the colour and height both stay 0, so the check in dispatchDraw
        // never lets the bar draw.
        if (attrs != null) {
            val ar = context.obtainStyledAttributes(attrs, TEXT_ATTRS, defStyle, 0)
            val textColor = ar.getColorStateList(0)
            this.indicatorColor = textColor?.defaultColor ?: 0
            // Index 1 of TEXT_ATTRS is textSize, so the bar height follows android:textSize, and
            // falls back to 2dp converted to pixels.
            this.indicatorHeight = ar.getDimension(1, TypedValue.applyDimension(1, 2.0f, context.resources.displayMetrics))
            ar.recycle()
        }
        setWillNotDraw(false)
    }

    override fun updatePageState(position: Int, count: Int, positionOffset: Float, force: Boolean) {
        this.selectedPosition = position
        this.pageCount = count
        this.positionOffset = positionOffset
        invalidate()
    }
}
