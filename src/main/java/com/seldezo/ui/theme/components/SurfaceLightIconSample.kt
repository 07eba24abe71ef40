/*
 * Draws the light title-and-subtitle sample on a Material Surface, which supplies the theme's
 * surface color.
 */
package com.seldezo.ui.theme.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object SurfaceLightIconSample {

    @Composable
    fun render() {
        Surface(content = ComponentSamples.lightIconTitleSubtitle)
    }
}
