/*
 * Draws the admin welcome preview inside a default Material Surface.
 */
package com.seldezo.ui.introflow

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object SurfacePreview {
    @Composable
    fun render() {
        Surface(
            content = AdminWelcomePreviews.adminWelcomeLambda
        )
    }
}
