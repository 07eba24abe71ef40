/*
 * Can be called as a plain function and also exposes a candidate, a command and an optional error.
 */
package com.seldezo.speech

interface VoiceCommandsCallback: () -> Unit {
    val candidate: SpeechCandidate
    val command: String
    val error: VoiceCommandsState?
}
