package com.seldezo.audio

/**
 * Indicates the recording state.
 */
enum class RecordingState {
    /** Recording is idle */
    Idle,

    /** Recording is in an error state */
    Error,

    /** Recording is ready */
    Ready,

    /** Recording is in progress */
    Recording
}
