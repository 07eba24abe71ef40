/*
 * Runs the voice-commands screen. It passes through the state and level from VoiceCommands and
 * turns each state into localized labels and a progress value. If voice commands are uninitialized
 * at creation, it asks to close at once. Otherwise it listens for language changes, collects
 * states, installs a controller whose close raises closeRequested, and starts voice commands. The
 * first Listening state sets an audio restriction in MessageManager, and onCleared lifts it.
 */
package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.messages.AudioActivityState
import com.seldezo.messages.MessageManager
import com.seldezo.speech.VoiceCommands
import com.seldezo.speech.VoiceCommandsController
import com.seldezo.speech.VoiceCommandsState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class VoiceCommandsViewModel @Inject constructor(
    private val voiceCommands: VoiceCommands,
    private val localization: LanguageManager,
    private val messageManager: MessageManager,
) : ViewModel(), LanguageManagerEvents {

    /**
     * Keeps setRestriction and removeRestriction to one call per change. It stays false until the
     * first Listening state arrives.
     */
    private var uiActive = false

    val labels = MutableStateFlow(TextLabels())

    // events

    private val closeRequest = MutableStateFlow(false)
    /**
     * Starts false and is only ever set to true, either at creation or by the controller's close.
     */
    val closeRequested: StateFlow<Boolean> = closeRequest

    // state

    val state = voiceCommands.state
    val level = voiceCommands.levelFlow
    /**
     * Holds state.progress while the state is a ProgressState and 0 in every other state.
     */
    val progress = MutableStateFlow(0)

    init {
        // Nothing to show when voice commands are not initialized
        if (state.value is VoiceCommandsState.Uninitialized) {
            // In this branch no listener, collector or controller is set up, and start is not
            // called.
            closeRequest.value = true
        } else {
            localization.addListener(this)
            refreshLabels()
            // Runs until viewModelScope is cancelled when the ViewModel is cleared, so applyState
            // sees every later state.
            viewModelScope.launch {
                voiceCommands.state.collect { applyState(it) }
            }
            // Lets VoiceCommands ask the screen to close. onCleared sets the controller back to
            // null.
            voiceCommands.controller = (object : VoiceCommandsController {
                override fun close() {
                    closeRequest.value = true
                }
            })
            voiceCommands.start()
        }
    }

    // text labels

    data class TextLabels(
        val listeningTitle: String? = null,
        val voiceCommandErrorTitle: String? = null,
        val voiceCommandErrorRetry: String? = null,
        val criticalErrorTitle: String? = null,
        val assetsStatusTitle: String? = null,
        val assetsDownloadButtonTitle: String? = null,
        val assetsDownloadingTitle: String? = null,
    )

    /**
     * Rebuilds every label from the current language, with both error titles taken from the
     * current state. It runs at init and on each language event.
     */
    private fun refreshLabels() {
        viewModelScope.launch {
            labels.value = labels.value.copy(
                listeningTitle = localization.getString("voice_commands_listening"),
                voiceCommandErrorTitle = localization.getString("voice_commands_error"),
                voiceCommandErrorRetry = localization.getString("voice_commands_retry"),
                criticalErrorTitle = criticalErrorFor(state.value),
                assetsStatusTitle = assetsErrorFor(state.value),
                assetsDownloadButtonTitle = localization.getString("voice_commands_assets_download_button"),
                assetsDownloadingTitle = localization.getString("voice_commands_assets_downloading")
            )
        }
    }

    private fun progressFor(state: VoiceCommandsState): Int {
        return if (state is VoiceCommandsState.ProgressState) state.progress else 0
    }

    /**
     * Gives a title only for InitializationError or RecordingError. Any other state returns null,
     * which clears the title.
     */
    private fun criticalErrorFor(state: VoiceCommandsState): String? {
        if (state is VoiceCommandsState.InitializationError) {
            return localization.getString("voice_commands_initialization_error")
        }
        if (state is VoiceCommandsState.RecordingError) {
            return localization.getString("voice_commands_recording_error")
        }
        return null
    }

    private fun assetsErrorFor(state: VoiceCommandsState): String? {
        if (state is VoiceCommandsState.AssetsMissing) {
            return localization.getString("voice_commands_assets_missing")
        }
        if (state is VoiceCommandsState.AssetsInvalid) {
            return localization.getString("voice_commands_assets_invalid")
        }
        if (state is VoiceCommandsState.AssetsDownloadError) {
            return localization.getString("voice_commands_assets_download_error")
        }
        return null
    }

    /**
     * Called for each emitted state. The critical title is written only when it changes, while the
     * assets title is always rewritten. For example, a ProgressState with progress 40 sets
     * progress to 40, and the next non-progress state sets it back to 0.
     */
    private fun applyState(state: VoiceCommandsState) {
        if (state is VoiceCommandsState.Listening) {
            setUiActive()
        }
        val critical = criticalErrorFor(state)
        if (critical != labels.value.criticalErrorTitle) {
            labels.value = labels.value.copy(criticalErrorTitle = critical)
        }
        labels.value = labels.value.copy(assetsStatusTitle = assetsErrorFor(state))

        progress.value = progressFor(state)
        // Start again once a progress state has been left
        if (state is VoiceCommandsState.PreviousState && state.previousState is VoiceCommandsState.ProgressState) {
            voiceCommands.start()
        }
    }

    fun downloadAssets() {
        // Retries initialization with downloads allowed. The resulting states arrive through the
        // collector in init.
        voiceCommands.initialize(allowAssetDownload = true)
    }

    /**
     * Cancels voice commands, detaches the controller, stops language events, then lifts the
     * restriction only if it was set.
     */
    override fun onCleared() {
        super.onCleared()
        cancelVoiceCommands()
        voiceCommands.controller = null
        localization.removeListener(this)
        clearUiActive()
    }

    fun start() {
        voiceCommands.start()
    }

    // internals

    private fun cancelVoiceCommands() {
        voiceCommands.cancel()
    }

    private fun clearUiActive() {
        if (uiActive) {
            uiActive = false
            messageManager.removeRestriction(AudioActivityState.VOICE_COMMANDS_UI_ACTIVE)
        }
    }

    private fun setUiActive() {
        if (!uiActive) {
            uiActive = true
            messageManager.setRestriction(AudioActivityState.VOICE_COMMANDS_UI_ACTIVE)
        }
    }

    // LanguageManagerEvents

    override fun onLanguageChanged() {
        refreshLabels()
    }

    override fun onLanguageListChanged() {
        refreshLabels()
    }
}
