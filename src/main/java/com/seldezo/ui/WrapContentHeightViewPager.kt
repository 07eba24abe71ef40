/*
 * A ViewPager that sizes itself to its tallest child unless its height is given exactly. After the
 * normal measure pass, it remeasures each child with the same specs, takes the largest height and
 * caps it at the parent size under AT_MOST.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapContentHeightViewPager : ViewPager {
    constructor(context:Context) : super(context) { }
    constructor(context:Context, attrs:AttributeSet) : super(context, attrs) { }

    /**
     * EXACTLY keeps the result from super. For example, AT_MOST 500 with children of 300 and 650
     * gives min(300,500) and min(650,500), so the height is 500. With no children the height stays
     * 0. The measured width from super is kept.
     */
    override fun onMeasure(widthMeasureSpec:Int, heightMeasureSpec:Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        when (View.MeasureSpec.getMode(heightMeasureSpec)) {
            View.MeasureSpec.EXACTLY -> return
        }
        var height = UNSET_VALUE
        val count = childCount
        for (i in ZERO until count) {
            val v = getChildAt(i)
            v?.measure(widthMeasureSpec, heightMeasureSpec)
            val h = if (v != null) measureHeight(heightMeasureSpec, v) else UNSET_VALUE
            height = Math.max(height, h)
        }
        setMeasuredDimension(measuredWidth, height)
    }

    private fun measureHeight(measureSpec:Int, view:View?) : Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val parent = View.MeasureSpec.getSize(measureSpec)
        if (mode == View.MeasureSpec.EXACTLY)
            return parent
        val height = if (view == null) UNSET_VALUE else view.measuredHeight
        if (mode == View.MeasureSpec.AT_MOST)
            // Under UNSPECIFIED the child's own height is returned uncapped.
            return Math.min(height, parent)
        return height
    }

    private companion object {
        const val UNSET_VALUE = 0
        const val ZERO = 0
    }
}
