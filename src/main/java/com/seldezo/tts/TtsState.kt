package com.seldezo.tts

/**
 * The engine's life cycle as [Tts.getState] reports it.
 */
enum class TtsState {
    Uninitialized,
    Initializing,
    Idle,
    Starting,
    Playing,
    Paused,
    Error
}
