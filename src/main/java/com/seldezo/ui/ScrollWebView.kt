/*
 * A WebView that can jump to the bottom of its content, with or without animation. Each
 * constructor forwards unchanged to the matching WebView constructor.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ScrollWebView : WebView {
    constructor(context: Context) : super(context) {}
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        privateBrowsing: Boolean
    ) : super(context, attrs, defStyleAttr, privateBrowsing)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * pageDown(true) scrolls to the bottom with animation. Otherwise the view jumps to the full
     * vertical scroll range and keeps the current horizontal offset.
     */
    fun scrollToEnd(animated: Boolean) {
        if (animated)
            pageDown(true)
        else
            scrollTo(scrollX, computeVerticalScrollRange())
    }
}
