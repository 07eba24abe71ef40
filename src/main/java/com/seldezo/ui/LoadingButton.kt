/*
 * Extends MaterialButton to show an animated progress icon. Turning progress off stores the
 * button's current AnimationDrawable icon and hides it, and turning it on puts the drawable back
 * and restarts it.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class LoadingButton : MaterialButton {
    private var progressDrawable: AnimationDrawable? = null
    /**
     * The drawable is captured only on the first false, so setting true before any false leaves
     * the icon as it is.
     */
    var showProgress = false
        set(value) {
            if (value) {
                progressDrawable?.let {
                    icon = it
                    // Stopping first makes start run the animation again.
                    it.stop()
                    it.start()
                }
            } else {
                if (progressDrawable == null) {
                    progressDrawable = icon as? AnimationDrawable
                }
                icon = null
            }
            field = value
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defaultStyleAttr: Int
    ) : super(context, attributeSet, defaultStyleAttr)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animation once the button leaves the window.
        progressDrawable?.stop()
    }
}
