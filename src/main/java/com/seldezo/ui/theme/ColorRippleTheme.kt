package com.seldezo.ui.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ColorRippleTheme(private val color: Color):RippleTheme {

    @Composable
    override fun defaultColor(): Color {
        return color
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        // Fixed alphas for every theme: dragged 0.16, focused 0.24, hovered 0.08, pressed 0.24.
        return RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f)
    }
}
