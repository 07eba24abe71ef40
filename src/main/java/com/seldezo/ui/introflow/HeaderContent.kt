/*
 * Provides a header composable that draws nothing.
 */
package com.seldezo.ui.introflow

import androidx.compose.runtime.Composable

object HeaderContent {
    @Composable
    fun Render() {
        // No content
    }
}
