/*
 * Interface for a host that is given a frame layout, can clear it, and shows or attaches a clip
 * drawable.
 */
package com.seldezo.ui

import android.graphics.drawable.ClipDrawable
import android.widget.FrameLayout

interface ClipFrameHost {
    fun clear()
    fun showDrawable(clipDrawable: ClipDrawable)
    fun setFrame(frame: FrameLayout)
    fun attachDrawable(frame: FrameLayout, clipDrawable: ClipDrawable)
}
