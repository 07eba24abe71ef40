/*
 * Image view that loads an SVG resource given by the srcSvg attribute through ThemedImages, but
 * only while it is attached to a window. Each constructor reads the attribute. Attaching sets the
 * flag and loads the image, and detaching clears the flag.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.seldezo.core.R
import com.seldezo.core.images.ThemedImages

class SvgImageView : AppCompatImageView {
    private var attached = false
    private var svgResId = 0

    constructor(context: Context) : super(context) {
        loadAttributes(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(context, attrs, defStyleAttr)
    }

    private fun loadAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        if (context == null) {
            return
        }
        // A missing attribute leaves svgResId at 0, which updateImage treats as no image.
        val ss = context.obtainStyledAttributes(attrs, R.styleable.ImageViewSvg, defStyleAttr, 0)
        if (ss != null) {
            svgResId = ss.getResourceId(R.styleable.ImageViewSvg_srcSvg, 0)
            ss.recycle()
            // During construction the view is not yet attached, so this returns early and the
            // image loads in onAttachedToWindow.
            updateImage()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        attached = true
        updateImage()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        attached = false
    }

    private fun updateImage() {
        if (svgResId == 0 || !attached) return

        val drawable = ThemedImages.loadResourceIcon(svgResId, null)
        ThemedImages.releaseView(this)
        setImageDrawable(drawable)
    }
}
