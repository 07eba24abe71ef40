package com.seldezo.speech

import kotlinx.coroutines.flow.StateFlow

interface VoiceCommands {

    var controller: VoiceCommandsController?

    val listeningFlow: StateFlow<Boolean>
    val state: StateFlow<VoiceCommandsState>

    /**
     * As a StateFlow it always holds a value, so new collectors get the latest level at once.
     */
    val levelFlow: StateFlow<Int>

    val isActive: Boolean

    /** Whether voice commands are turned on for the active account; the menu shows them only then. */
    val isEnabled: StateFlow<Boolean>

    fun setEnabled(enabled: Boolean)

    fun initialize(allowAssetDownload: Boolean)
    fun start()
    fun stop()
    fun cancel()

    fun release()

}
