/*
 * ConstraintLayout that reports each completed layout pass, with its bounds, to an optional
 * ViewLayoutEvents listener.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldezo.ui.callbacks.ViewLayoutEvents

class ConstraintLayoutEx : ConstraintLayout {
    var layoutEvents : ViewLayoutEvents? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is cleared on detach, so it must be set again if the view is reattached.
        layoutEvents = null
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Runs after super.onLayout, so the children are already positioned when the listener is
        // called.
        layoutEvents?.onLayoutChanged(this, left, top, right, bottom)
    }
}
