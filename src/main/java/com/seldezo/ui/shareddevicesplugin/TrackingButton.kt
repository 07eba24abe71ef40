/*
 * A MaterialButton that reports raw touch phases through the onDown, onUp and onCancel lambdas
 * while keeping its normal touch handling. It also shows a white themed icon named by the
 * imageName attribute or property. Each constructor installs the same touch listener and reads the
 * attribute. The icon loads only while the view is attached, so a name set earlier takes effect in
 * onAttachedToWindow.
 */
package com.seldezo.ui.shareddevicesplugin

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.android.material.button.MaterialButton
import com.seldezo.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages

class TrackingButton : MaterialButton {

    constructor(context: Context) : super(context) {
        setOnTouchListener { v, event -> handleTouch(v, event) }
        readAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnTouchListener { v, event -> handleTouch(v, event) }
        readAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setOnTouchListener { v, event -> handleTouch(v, event) }
        readAttributes(context, attrs, defStyleAttr)
    }

    var onUp: () -> Unit = { }
    var onDown: () -> Unit = { }
    var onCancel: () -> Unit = { }

    var imageName: String? = null
        set(value) {
            field = value
            updateIcon()
        }

    /**
     * Guards updateIcon, because the constructors set imageName before the view is attached.
     */
    private var attached: Boolean = false

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.TrackingButton, defStyleAttr, 0
        ).apply {
            imageName = getString(R.styleable.TrackingButton_imageName)
            recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        updateIcon()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    private fun updateIcon() {
        if (attached) {
            imageName?.let {
                icon = ThemedImages.loadIcon(it, ImageColorScheme.WHITE)
            }
        }
    }

    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        // Returning true below stops the default handling, so the event is passed to the view's
        // own onTouchEvent first to keep pressed state and clicks working.
        view.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onDown.invoke()
            }
            MotionEvent.ACTION_UP -> {
                onUp.invoke()
            }
            MotionEvent.ACTION_MOVE -> {
                // Coordinates are relative to the view, so with width 200, x = 205 or x = -3
                // counts as outside. onCancel fires on each such move, and a later ACTION_UP still
                // calls onUp.
                val isMovingOutside = event.x < 0
                        || event.y < 0
                        || event.x >= view.width
                        || event.y >= view.height
                if (isMovingOutside) {
                    onCancel.invoke()
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> {
                onCancel.invoke()
            }
        }

        return true
    }
}
