/*
 * Renders the waveform value at position 50, so the first 25 of the 50 bars take the theme's
 * secondaryVariant color and the rest take onPrimary.
 */
package com.seldezo.ui.history

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

object WaveformPreviews {
    @Suppress("ComposableNaming")
    val preview: @Composable () -> Unit = {
        Waveform(
            data = waveform,
            position = 50,
            primaryColor = MaterialTheme.colors.onPrimary,
            playedColor = MaterialTheme.colors.secondaryVariant
        )
    }
}
