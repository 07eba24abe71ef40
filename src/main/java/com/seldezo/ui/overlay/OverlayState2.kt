/*
 * Pairs each overlay state, whether receiving, talking or resting, with its background drawable.
 */
package com.seldezo.ui.overlay

import androidx.annotation.DrawableRes
import com.seldezo.R

enum class OverlayState2(@param:DrawableRes @get:DrawableRes val drawableResId: Int) {
    RECEIVING(R.drawable.overlay_background_receiving),
    TALKING(R.drawable.overlay_background_talking),
    RESTING(R.drawable.overlay_background),
}
