// Stand-in for pixplicity Sharp's com.pixplicity.sharp.SharpDrawable (no registry serves Sharp): draws the paths
// of one rendering of an SVG, scaled from the SVG's view box to the drawable's bounds.
package com.pixplicity.sharp

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import kotlin.math.roundToInt

class SharpDrawable internal constructor(
    private val viewBox: RectF,
    private val size: RectF,
    private val operations: List<Pair<Path, Paint>>,
) : Drawable() {
    private var drawableAlpha = 255
    private var filter: ColorFilter? = null
    private val scratch = Paint()

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty || viewBox.width() <= 0f || viewBox.height() <= 0f) return
        val save = canvas.save()
        canvas.translate(b.left.toFloat(), b.top.toFloat())
        canvas.scale(b.width() / viewBox.width(), b.height() / viewBox.height())
        canvas.translate(-viewBox.left, -viewBox.top)
        for ((path, paint) in operations) {
            scratch.set(paint)
            scratch.alpha = paint.alpha * drawableAlpha / 255
            if (filter != null) scratch.colorFilter = filter
            canvas.drawPath(path, scratch)
        }
        canvas.restoreToCount(save)
    }

    override fun getIntrinsicWidth(): Int = size.width().roundToInt()

    override fun getIntrinsicHeight(): Int = size.height().roundToInt()

    override fun setAlpha(alpha: Int) {
        drawableAlpha = alpha
        invalidateSelf()
    }

    override fun getAlpha(): Int = drawableAlpha

    override fun setColorFilter(colorFilter: ColorFilter?) {
        filter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        /** Pictures of paths are drawn in software, so the view gets a software layer. */
        @JvmStatic
        fun prepareView(view: View) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }
}
