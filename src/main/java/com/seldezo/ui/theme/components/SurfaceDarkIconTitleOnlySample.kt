/*
 * Draws the dark title-only sample on a Material Surface, which supplies the theme's surface
 * color.
 */
package com.seldezo.ui.theme.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object SurfaceDarkIconTitleOnlySample {

    @Composable
    fun render() {
        Surface(content = ComponentSamples.darkIconTitleOnly)
    }
}
