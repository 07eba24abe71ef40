/*
 * Draws seven equal bars across the view's width and lights them from the left according to level.
 * Setting level invalidates the view. Each onDraw then updates a decaying peak, which scales level
 * down once the peak exceeds the bar count, so loud input still fits in seven bars.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.seldezo.core.R

class LevelMeterView : View {
    

    /**
     * Each assignment schedules a redraw, and the peak decays once per draw, so how fast it decays
     * depends on how often level is set, not on elapsed time.
     */
    var level: Float = 0.toFloat()
        set(value) {
            field = value
            invalidate()
        }

    private var peak = 1.0f
    private val activePaint = Paint()
    private val inactivePaint = Paint()

    constructor(context: Context?) : super(context) {
        setup(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setup(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setup(context)
    }
    
    @Suppress("DEPRECATION")
    private fun resolveThemeColor(context: Context?, resId: Int?, default: Int): Int {
        val outValue = TypedValue()
        val theme = context?.theme
        if (theme == null ||
            !theme.resolveAttribute(resId ?: default, outValue, true)) {
            return context?.resources?.getColor(default) ?: default;
        }
        return outValue.data
    }

    private fun setup(context: Context?) {
        activePaint.style = Paint.Style.FILL_AND_STROKE
        activePaint.color = resolveThemeColor(context, R.attr.levelMeterActiveColor, R.color.G60)
        
        inactivePaint.style = Paint.Style.FILL_AND_STROKE
        inactivePaint.color = resolveThemeColor(context, R.attr.levelMeterInactiveColor, R.color.G50)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Seven bars and six half-width gaps span exactly ten bar widths. A 200 px view gives 20
        // px bars on a 30 px stride, and the last bar ends at 200.
        val barWidth = (width.toFloat() / (BAR_COUNT.toFloat() + 3))
        val barSpace = barWidth / 2

        // the peak decays each frame and scales how many bars are lit
        if (level > peak) {
            peak = level
        } else {
            peak = peak * 0.9f
        }
        val peak_ = Math.max(peak, 1.0f)
        // While the peak is at most 7 the divider is 1 and each unit of level lights one bar. With
        // a peak of 14, a level of 14 becomes 7 and lights all bars, and a level at or above the
        // peak never yields more than 7.
        val levelDivider = Math.max(1.0f, peak_ / BAR_COUNT)
        val level_ = level / levelDivider

        var i = 0
        // For non-negative level_ this lights ceil(level_) bars, so 3.2 lights four and 3.0 lights
        // three.
        while (i < level_) {
            canvas.drawRect(i * (barSpace + barWidth), 0f, i * (barSpace + barWidth) + barWidth, height.toFloat(), activePaint)
            i++
        }
        while (i < BAR_COUNT) {
            canvas.drawRect(i * (barSpace + barWidth), 0f, i * (barSpace + barWidth) + barWidth, height.toFloat(), inactivePaint)
            i++
        }
    }

    companion object {

        private const val BAR_COUNT = 7
    }

}
