/*
 * Draws the light CTA column sample on a Material Surface using the theme's surface color.
 */
package com.seldezo.ui.theme.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object SurfaceColumnLightSample {

    @Composable
    fun render() {
        Surface(content = ComponentSamples.columnLightCtas)
    }
}
