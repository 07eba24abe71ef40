/*
 * Preview lambda that renders an in-progress transcription state with the text "Loading..."
 * through renderState, passing a no-op callback.
 */
package com.seldezo.ui.history

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

object LoadingIndicatorPreview {
    @ExperimentalMaterialApi
    @Suppress("ComposableNaming")
    val content: (@Composable () -> Unit) = {
        renderState(
            state = TranscriptionState.InProgress(
                text = "Loading..."
            )
        ) { }
    }
}
