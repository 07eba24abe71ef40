// Stand-in for pixplicity Sharp's com.pixplicity.sharp.OnSvgElementListener (no registry serves Sharp).
package com.pixplicity.sharp

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/** Hears the rendering of an SVG: it may change each element's paint, or the element, before it is drawn. */
interface OnSvgElementListener {
    fun onSvgStart(canvas: Canvas, bounds: RectF?)

    fun onSvgEnd(canvas: Canvas, bounds: RectF?)

    fun <T : Any> onSvgElement(
        id: String?,
        element: T,
        elementBounds: RectF?,
        canvas: Canvas,
        canvasBounds: RectF?,
        paint: Paint?,
    ): T

    fun <T : Any> onSvgElementDrawn(id: String?, element: T, canvas: Canvas, paint: Paint?)
}
