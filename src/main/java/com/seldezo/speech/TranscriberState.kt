/*
 * Sealed set of transcriber states, published through Transcriber.state.
 */
package com.seldezo.speech

sealed interface TranscriberState {
    data object Uninitialized : TranscriberState
    data object Initializing : TranscriberState
    /**
     * Keeps the state it came from along with text that may be null, so these can nest.
     */
    class StateWithText(val previousState: TranscriberState, val text: String?): TranscriberState
    data object Recording : TranscriberState
    data object Transcribing : TranscriberState
    data object AssetsMissing: TranscriberState
    data object AssetsDownloadError: TranscriberState
    class DownloadProgress(val progress: Int): TranscriberState

    data object AssetsInvalid: TranscriberState

    data object Error: TranscriberState
}
