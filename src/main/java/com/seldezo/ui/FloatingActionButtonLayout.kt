package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet

/**
 * [LinearLayoutEx] that deactivates padding when its height is not greater
 * than its vertical padding.
 */
internal class FloatingActionButtonLayout: LinearLayoutEx {
	constructor(context: Context): super(context) {
		savePadding()
	}

	constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
		savePadding()
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) {
		savePadding()
	}

	private var initialized = false
	private var paddingLeft = 0
	private var paddingRight = 0
	private var paddingTop = 0
	private var paddingBottom = 0
	private var paddingEnabled = true

	/**
	 * Field initializers run after the superclass constructor and reset these fields, so the
	 * constructors copy the view's real padding back.
	 */
	private fun savePadding() {
		initialized = true
		paddingLeft = getPaddingLeft()
		paddingTop = getPaddingTop()
		paddingRight = getPaddingRight()
		paddingBottom = getPaddingBottom()
	}

	public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// Posted so the padding change runs after the current size change.
		post {
			// With top 8 and bottom 8, height 16 disables padding; while disabled the limit is 0,
			// so any positive height enables it.
			val minSize = if (paddingEnabled) paddingTop + paddingBottom else 0
			val paddingEnabledNew = minSize < h
			if (paddingEnabledNew && (!paddingEnabled)) {
				paddingEnabled = true
				// Calls super so the stored values are kept.
				super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
			} else if (paddingEnabled && (!paddingEnabledNew)) {
				paddingEnabled = false
				super.setPadding(0, 0, 0, 0)
			}
		}
	}

	override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
		paddingLeft = left
		paddingTop = top
		paddingRight = right
		paddingBottom = bottom
		// While disabled the values are only stored, and applied when padding is enabled again.
		if (initialized && !paddingEnabled) {
			return
		}
		super.setPadding(left, top, right, bottom)
	}
}
