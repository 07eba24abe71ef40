/*
 * Window helpers for overlays: a view's on-screen bounds, a window size chosen by API level, and a
 * layout flag set by reflection.
 */
package com.seldezo.ui.overlay

import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * A null view yields null. A view at (10, 20) sized 100x50 gives Rect(10, 20, 110, 70).
 */
fun View?.getViewBounds(): Rect? {
   if (this == null) {
        return null
    }
    val viewLocation = IntArray(2)
    getLocationOnScreen(viewLocation)
    val x = viewLocation[0]
    val y = viewLocation[1]
    return Rect(x, y, x + getWidth(), y + getHeight())
}

@Suppress("deprecation")
fun WindowManager?.getWindowSize(size: Point) {
    // On R and later a null manager writes 0x0. Older APIs leave size unchanged when there is no
    // display.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = this?.getCurrentWindowMetrics()
        val bounds = metrics?.getBounds()
        size.x = if (bounds != null) bounds.width() else 0
        size.y = if (bounds != null) bounds.height() else 0
    } else {
        val display = this?.getDefaultDisplay()
        if (display != null) {
            display.getSize(size)
        }
    }
}

fun WindowManager.addNoLimitsFlag(view: View) {
    val p = view.getLayoutParams() as? WindowManager.LayoutParams
    if (p != null) {
        // Any reflection failure is swallowed, and if getField throws, the layout is not updated.
        try {
            val f: java.lang.reflect.Field = p.javaClass.getField("privateFlags")
            val flags = f.get(p) as? Int
            if (flags != null) {
                f.set(p, flags.or(0x00000040))
            }
            updateViewLayout(view, p)
        } catch (e: Throwable) {
        }
    }
}
