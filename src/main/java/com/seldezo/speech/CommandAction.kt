/*
 * Callback pairing a speech candidate and command with an optional action; invoking it runs the
 * action if one was given.
 */
package com.seldezo.speech

class CommandAction(
    override val candidate: SpeechCandidate,
    override val command: String,
    override val error: VoiceCommandsState?,
    private val action: (() -> Unit)? = null
) : VoiceCommandsCallback {
    fun run() {
        action?.invoke()
    }

    override fun invoke() = run()
}
