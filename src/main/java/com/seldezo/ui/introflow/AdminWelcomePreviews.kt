/*
 * Wraps the preview renderers as composable lambda values; surfaceLambda draws the admin welcome
 * preview inside a Surface.
 */
package com.seldezo.ui.introflow

import androidx.compose.runtime.Composable

object AdminWelcomePreviews {
    val adminWelcomeLambda: @Composable (() -> Unit) = {
        AdminWelcomePreview.render()
    }
    val surfaceLambda: @Composable (() -> Unit) = {
        SurfacePreview.render()
    }
}
