package com.seldezo.messages

import com.seldezo.pttbuttons.ActivationSource

/**
 * Each constant's toString returns a readable phrase, not its name, so use name when a stable
 * identifier is needed.
 */
enum class AudioActivityState {
    /**
     * Indicates that the user is in a call and therefore cannot send messages.
     */
    IN_CALL {
        override fun toString() = "in a call"
        override fun affectsSource(source: ActivationSource?) = true
    },

    /**
     * Indicates that a message is being played from the history.
     */
    HISTORY_PLAYING {
        override fun toString() = "playing history"
        // History playback never blocks any source, so it cannot stop outgoing messages by itself.
        override fun affectsSource(source: ActivationSource?) = false
    },

    /**
     * Indicates that a message is being played from the audio profile
     */
    PROFILE_PLAYING {
        override fun toString() = "playing profile audio"
        override fun affectsSource(source: ActivationSource?) = true
    },

    /**
     * Indicates that the user is recording audio in the profile
     */
    PROFILE_RECORDING {
        override fun toString() = "recording profile audio"
        override fun affectsSource(source: ActivationSource?) = true
    },

    /**
     * Indicates that the user is activating a message using history.
     */
    USER_ACTIVATES_HISTORY {
        override fun toString() = "activating a message using history"
        // Like history playback, this state never blocks any source.
        override fun affectsSource(source: ActivationSource?) = false
    },

    /**
     * Indicates that voice commands UI is open and therefore we have to prevent
     * outgoing messages (excluding outgoing messages via voice commands).
     */
    VOICE_COMMANDS_UI_ACTIVE {
        override fun toString() = "voice commands in use"
        // This blocks every source except voice commands, including null for the audio hub.
        override fun affectsSource(source: ActivationSource?) = source != ActivationSource.VoiceCommand
    };

    /**
     * Indicates whether this activity state means that the activation source cannot be used
     * to send outgoing messages.
     *
     * @param source An activation source or null for the audio hub
     */
    abstract fun affectsSource(source: ActivationSource?): Boolean
}
