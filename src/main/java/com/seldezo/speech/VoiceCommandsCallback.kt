package com.seldezo.speech

/**
 * Extends the function type () -> Unit, so an instance can be called directly.
 */
interface VoiceCommandsCallback: () -> Unit {
    val state: VoiceCommandsState
    val command: String
    val handler: SpeechCandidate
}
