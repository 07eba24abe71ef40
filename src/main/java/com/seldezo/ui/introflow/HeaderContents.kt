/*
 * Exposes the empty header as a composable lambda value.
 */
package com.seldezo.ui.introflow

import androidx.compose.runtime.Composable

object HeaderContents {
    val headerLambda: @Composable (() -> Unit) = {
        HeaderContent.Render()
    }
}
