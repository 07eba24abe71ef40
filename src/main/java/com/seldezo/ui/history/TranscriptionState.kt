/*
 * Describes a transcription status message; only TryAgain is actionable, carrying separate link
 * text beside its main text.
 */
package com.seldezo.ui.history

sealed interface TranscriptionState {
    val isActionable: Boolean

    data class InProgress(val text: String) : TranscriptionState {
        override val isActionable: Boolean = false
    }

    data class Failed(val text: String) : TranscriptionState {
        override val isActionable: Boolean = false
    }

    data class TryAgain(val mainText: String, val linkText: String) : TranscriptionState {
        override val isActionable: Boolean = true
    }
}
