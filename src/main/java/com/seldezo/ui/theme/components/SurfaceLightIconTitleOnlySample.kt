/*
 * Draws the light title-only sample on a Material Surface, which supplies the theme's surface
 * color.
 */
package com.seldezo.ui.theme.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object SurfaceLightIconTitleOnlySample {

    @Composable
    fun render() {
        Surface(content = ComponentSamples.lightIconTitleOnly)
    }
}
