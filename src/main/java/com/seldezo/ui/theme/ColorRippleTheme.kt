/*
 * Builds a Material ripple configuration with the given color and fixed state alphas.
 */
package com.seldezo.ui.theme

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterialApi::class)
class ColorRippleTheme(private val color: Color) {

    /**
     * In order, the alphas are dragged 0.16, focused 0.24, hovered 0.08 and pressed 0.24.
     */
    val configuration: RippleConfiguration = RippleConfiguration(color, RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f))
}
