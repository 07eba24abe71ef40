/*
 * Extends a scroll view with three additions: an optional drawable band painted over the visible
 * top edge, a scroll offset that survives saved instance state, and a size-change callback. The
 * band is read from XML attributes in every constructor and can be replaced later through its
 * properties. sizeKnown becomes true on each size change and false on detach, so callers can tell
 * whether the current attachment has been measured.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import com.seldezo.R

/**
 * A [ScrollView] that can draw a drawable over its top edge and reports size changes to [events].
 */
class ScrollViewEx : ScrollView {
	var topForegroundDrawable: Drawable? = null; set(value) { field = value; invalidate() }
	var topForegroundHeight = 0; set(value) { field = value; invalidate() }

	constructor(context: Context) : super(context) {
		initAttributes(context, null, 0)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		initAttributes(context, attrs, 0)
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
		initAttributes(context, attrs, defStyle)
	}

	private fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
		if (attrs == null) {
			return
		}
		context.obtainStyledAttributes(attrs, R.styleable.ScrollViewEx, defStyle, 0).apply {
			topForegroundDrawable = getDrawable(R.styleable.ScrollViewEx_scrollViewExTopForegroundDrawable)
			topForegroundHeight = getDimensionPixelSize(R.styleable.ScrollViewEx_scrollViewExTopForegroundHeight, 0)
			recycle()
		}
		// Drawing is switched on only when XML gives both a drawable and a positive height;
		// setting the properties in code leaves this flag alone.
		if (topForegroundDrawable != null && topForegroundHeight > 0) {
			setWillNotDraw(false)
		}
	}

	override fun dispatchDraw(canvas: Canvas) {
		super.dispatchDraw(canvas)
		if (topForegroundHeight > 0 && topForegroundDrawable != null) {
			val x = scrollX
			val y = scrollY
			// Offsetting the bounds by the scroll position keeps the band fixed at the visible top
			// while content scrolls beneath it.
			topForegroundDrawable?.setBounds(x, y, x + width, topForegroundHeight + y)
			topForegroundDrawable?.draw(canvas)
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		sizeKnown = false
	}

	override fun onRestoreInstanceState(state: Parcelable) {
		// Any other state type is ignored, and the super call is skipped with it.
		val ss = state as? SavedState ?: return
		super.onRestoreInstanceState(ss.superState)
		if (ss.scrollX > 0 || ss.scrollY > 0) {
			// Posted so the scroll runs after the current pass instead of during restore; a zero
			// offset needs no scroll.
			post { scrollTo(ss.scrollX, ss.scrollY) }
		}
	}

	override fun onSaveInstanceState(): Parcelable {
		SavedState(super.onSaveInstanceState()).apply {
			this.scrollX = this@ScrollViewEx.scrollX
			this.scrollY = this@ScrollViewEx.scrollY
			return this
		}
	}

	var events: OnSizeChangedListener? = null
	var sizeKnown = false
		private set

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		sizeKnown = true
		events?.onSizeChanged2(w, h)
	}

	interface OnSizeChangedListener {
		fun onSizeChanged2(w: Int, h: Int)
	}

	class SavedState : View.BaseSavedState {
		var scrollX = 0
		var scrollY = 0

		constructor(superState: Parcelable?) : super(superState)

		private constructor(din: Parcel?) : super(din) {
			// Reads must stay in the order that writeToParcel writes; a null parcel yields 0, 0.
			scrollX = din?.readInt() ?: 0
			scrollY = din?.readInt() ?: 0
		}

		override fun writeToParcel(out: Parcel, flags: Int) {
			super.writeToParcel(out, flags)
			out.writeInt(scrollX)
			out.writeInt(scrollY)
		}

		/**
		 * Naming the companion CREATOR exposes the static field that Parcelable deserialization
		 * looks up.
		 */
		companion object CREATOR : Parcelable.Creator<ScrollViewEx.SavedState> {
			override fun createFromParcel(din: Parcel): ScrollViewEx.SavedState {
				return ScrollViewEx.SavedState(din)
			}

			override fun newArray(size: Int): Array<ScrollViewEx.SavedState?> {
				return arrayOfNulls(size)
			}
		}
	}
}
