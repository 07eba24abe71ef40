/*
 * Extension helpers for Android views. The size setters write into the view's existing layout
 * params. The visibility helpers change state only when it differs and return the view so calls
 * can be chained. The rest build a list divider, set overscroll, set a start icon, or defer work
 * until the first layout that gives the view a real size. None of them keeps state of its own;
 * each acts only on the view it is called on.
 */
package com.seldezo.ui.extensions

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.seldezo.core.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.ui.OverscrollListView
import com.seldezo.ui.UiHelper

internal fun View.setHeight(value: Int) {
    // Does nothing when the view has no layout params yet. Reassigning the same params object
    // makes the view request a new layout, so the new height takes effect.
    layoutParams?.let {
        it.height = value
        layoutParams = it
    }
}

internal fun View.setWidth(value: Int) {
    layoutParams?.let {
        it.width = value
        layoutParams = it
    }
}

internal fun View.show(): View {
    // Writes visibility only when it actually changes, then returns the view so further calls can
    // be chained.
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
    return this
}

internal fun View.setSize(width: Int, height: Int) {
    layoutParams?.let {
        it.width = width
        it.height = height
        layoutParams = it
    }
}

internal fun View.makeInvisible(): View {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
    return this
}

internal fun View.makeGone(): View {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
    return this
}

internal fun ListView.createDividerDrawable(
    small: Boolean,
    thumbnail: Boolean,
    checkbox: Boolean,
    lightTheme: Boolean
): Drawable {
    val drawable = ShapeDrawable()
    val p = drawable.paint

    // If the shape has no paint, this falls back to a plain colour drawable of the same colour,
    // with no inset.
    if (p == null)
        return ColorDrawable (
            ContextCompat.getColor(context,
                if (lightTheme) R.color.list_divider_light else R.color.list_divider_dark))

    drawable.shape = RectShape()
    p.style = Paint.Style.FILL
    p.isAntiAlias = true
    p.color = ContextCompat.getColor(context,
                if (lightTheme) R.color.list_divider_light else R.color.list_divider_dark)

    // The left inset makes the divider line start after the row's leading content. It is one
    // margin, plus grid12 if rows have a checkbox, plus the icon size and a second margin if rows
    // have a thumbnail. With small=false and both flags set, the inset is grid4 + grid12 + medium
    // icon size + grid4.
    val margin = UiHelper.getDimensionPixelSize(if (small) R.dimen.grid2 else R.dimen.grid4)
    var idx = margin
    if (checkbox)
        idx += UiHelper.getDimensionPixelSize(R.dimen.grid12)
    if (thumbnail)
        idx += UiHelper.getDimensionPixelSize(if (small) R.dimen.contact_profile_icon_size_small else R.dimen.contact_profile_icon_size_medium) + margin

    val layerDrawable = LayerDrawable(arrayOf<Drawable>(drawable))
    layerDrawable.setLayerInset(0, idx, 0, 0, 0)
    return layerDrawable
}

fun <T : View> T.onFirstLayout(after: (T) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layouts with a zero width or height are ignored, so the listener stays registered
            // until the view has a real size. It unregisters itself before calling after, so after
            // runs at most once.
            if (measuredWidth != 0 && measuredHeight != 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                after(this@onFirstLayout)
            }
        }
    })
}

internal fun OverscrollListView.setListOverscroll() {
    val overscroll = UiHelper.getDimensionPixelSize(R.dimen.list_overscroll)
    setBaseTopOverscroll(overscroll)
    setBaseBottomOverscroll(overscroll)
}

internal fun TextView.setStartIcon(@DrawableRes icon: Int) {
    // Puts the icon in the start slot (the left in left-to-right layouts, the right otherwise) and
    // clears the other three compound drawables.
    setCompoundDrawablesRelativeWithIntrinsicBounds(ResourcesCompat.getDrawable(resources, icon, null), null, null, null)
}

internal fun TextView.setStartIcon(icon: String, imageType: ImageColorScheme) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(ThemedImages.loadFilledIconTyped(icon, imageType), null, null, null)
}

internal inline fun View.setVisibleIf(condition: () -> Boolean): View {
    val res = condition()
    // The condition runs exactly once. True makes the view VISIBLE; false makes it GONE, including
    // when it is currently INVISIBLE.
    if ((visibility != View.VISIBLE) && res) {
        visibility = View.VISIBLE
    } else if ((visibility != View.GONE) && !res) {
        visibility = View.GONE
    }
    return this
}

internal inline fun View.setGoneIf(condition: () -> Boolean): View {
    val res = condition()
    if ((visibility != View.GONE) && res) {
        visibility = View.GONE
    } else if ((visibility != View.VISIBLE) && !res) {
        visibility = View.VISIBLE
    }
    return this
}
