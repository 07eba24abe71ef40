/*
 * A layout that draws a filled meter bar near its bottom edge. The bar is centred horizontally and
 * scaled by a level that is set from outside, with its size and margins taken from dimension
 * resources.
 */
package com.seldezo.ui.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.res.ResourcesCompat
import com.seldezo.R
import com.seldezo.ui.LinearLayoutEx
import com.seldezo.ui.UiUtils

class OverlayButton : LinearLayoutEx {
    val sides = UiUtils.getDimensionSafe(context, R.dimen.overlay_sides)

    val meterHeight = UiUtils.getDimensionSafe(context, R.dimen.overlay_meter_height)

    val bottomEdge = UiUtils.getDimensionSafe(context, R.dimen.overlay_meter_bottom_margin)

    val strokeEdge = UiUtils.getDimensionSafe(context, R.dimen.overlay_meter_stroke)

    private var level: Float = 0f
    private val paint = Paint()

    init {
        paint.color = ResourcesCompat.getColor(resources, com.seldezo.core.R.color.text_primary_enabled_dark, null)
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.strokeWidth = strokeEdge
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        val meterWidth = w - 2f * sides
        // Despite its name, this value is the bar's width: level times the space inside the side
        // insets, capped at the full width. With w 200, sides 20 and level 0.5, it comes to 80.
        val height = Math.min(level * meterWidth, meterWidth)
        val y0 = h - meterHeight - bottomEdge
        val y1 = h - bottomEdge
        // Centres the bar, so a width of 80 in w 200 gives x0 60 and x1 140.
        val x0 = (w - height) / 2
        val x1 = w - x0
        canvas.drawRect(x0, y0, x1, y1, paint)
    }

    fun setLevel(level: Float) {
        this.level = level
        // invalidate makes the view call onDraw again, so the bar is redrawn with the new level.
        invalidate()
    }
}
