/*
 * Sealed set of voice-command states, published through VoiceCommands.state, where each variant
 * fixes its own isActive value. The value is true only for PreviousState, RecordingError,
 * CommandState, CommandWithName and TranscriptionError. Asset, initialization, listening and
 * processing states all report false, so isActive does not mean that listening is underway.
 */
package com.seldezo.speech

sealed interface VoiceCommandsState {

    val isActive: Boolean

    data object  Uninitialized : VoiceCommandsState {
        override val isActive: Boolean
            get() = false
    }
    data object AssetsMissing : VoiceCommandsState {
        override val isActive: Boolean
            get() = false
    }
    /**
     * A plain class, not a data class: two instances with the same progress are not equal, so a
     * StateFlow emits each new one.
     */
    class ProgressState(val progress: Int) : VoiceCommandsState {
        override val isActive: Boolean
            get() = false
    }

    data object AssetsInvalid : VoiceCommandsState {
        override val isActive: Boolean
            get() = false
    }
    data object Initializing : VoiceCommandsState {
        override val isActive: Boolean
            get() = false
    }
    data object AssetsDownloadError : VoiceCommandsState {
        override val isActive: Boolean
            get() = false
    }
    data object InitializationError : VoiceCommandsState {
        override val isActive: Boolean
            get() = false
    }

    data object PreparingToListen: VoiceCommandsState {
        override val isActive: Boolean
            get() = false
    }
    /**
     * Reports active whatever it wraps, even null, so PreviousState(Listening) is active although
     * Listening alone is not.
     */
    class PreviousState(val previousState: VoiceCommandsState?) : VoiceCommandsState {
        override val isActive: Boolean
            get() = true
    }

    data object RecordingError : VoiceCommandsState {
        override val isActive: Boolean
            get() = true
    }

    class CommandListening(val command: String) : VoiceCommandsState {
        override val isActive: Boolean
            get() = false
    }
    data object Listening : VoiceCommandsState {
        override val isActive: Boolean
            get() = false
    }
    data object Processing : VoiceCommandsState {
        override val isActive: Boolean
            get() = false
    }

    class CommandState(val command: String?) : VoiceCommandsState {
        override val isActive: Boolean
            get() = true
    }
    class CommandWithName(val command: String?, val name: String) : VoiceCommandsState {
        override val isActive: Boolean
            get() = true
    }

    data object TranscriptionError : VoiceCommandsState {
        override val isActive: Boolean
            get() = true
    }
}
