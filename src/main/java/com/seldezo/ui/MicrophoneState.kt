/*
 * Models the microphone button as a closed set of states, each fixing the same seven display
 * properties so that a when over them is exhaustive. Every state except Translating takes its
 * microphone type from the caller, while Translating is a single instance pinned to TRANSLATING.
 * Across states, animation marks the two connecting states, activity marks the two sending states
 * and Translating, and glow marks every state that is sending or receiving.
 */
package com.seldezo.ui

/** State of the microphone button. */
sealed interface MicrophoneState {

    val microphoneType: MicState
    val isAnimated: Boolean
    val isActive: Boolean
    val isGlowing: Boolean
    val isHighlighted: Boolean
    /**
     * Every state uses 0.5 except Translating, which uses 0.1.
     */
    val threshold: Float
    /**
     * Fixed at 0.25 in every state.
     */
    val level: Float

    /**
     * The only highlighted state and the only one whose microphone type is fixed.
     */
    data object Translating : MicrophoneState {
        override val microphoneType: MicState = MicState.TRANSLATING
        override val isAnimated: Boolean = false
        override val isActive: Boolean = true
        override val isGlowing: Boolean = false
        override val isHighlighted: Boolean = true
        override val threshold: Float = 0.1f
        override val level: Float = 0.25f
    }

    data class Sending(override val microphoneType: MicState) : MicrophoneState {
        override val isAnimated: Boolean = false
        override val isActive: Boolean = true
        override val isGlowing: Boolean = true
        override val isHighlighted: Boolean = false
        override val threshold: Float = 0.5f
        override val level: Float = 0.25f
    }

    data class SendingAndReceiving(override val microphoneType: MicState) : MicrophoneState {
        override val isAnimated: Boolean = false
        override val isActive: Boolean = true
        override val isGlowing: Boolean = true
        override val isHighlighted: Boolean = false
        override val threshold: Float = 0.5f
        override val level: Float = 0.25f
    }

    data class Receiving(override val microphoneType: MicState) : MicrophoneState {
        override val isAnimated: Boolean = false
        override val isActive: Boolean = false
        override val isGlowing: Boolean = true
        override val isHighlighted: Boolean = false
        override val threshold: Float = 0.5f
        override val level: Float = 0.25f
    }

    /**
     * Ready is the only state with every flag false.
     */
    data class Ready(override val microphoneType: MicState) : MicrophoneState {
        override val isAnimated: Boolean = false
        override val isActive: Boolean = false
        override val isGlowing: Boolean = false
        override val isHighlighted: Boolean = false
        override val threshold: Float = 0.5f
        override val level: Float = 0.25f
    }

    data class Connecting(override val microphoneType: MicState) : MicrophoneState {
        override val isAnimated: Boolean = true
        override val isActive: Boolean = false
        override val isGlowing: Boolean = false
        override val isHighlighted: Boolean = false
        override val threshold: Float = 0.5f
        override val level: Float = 0.25f
    }

    /**
     * Differs from Connecting only by glowing, matching the other receiving states.
     */
    data class ConnectingAndReceiving(override val microphoneType: MicState) : MicrophoneState {
        override val isAnimated: Boolean = true
        override val isActive: Boolean = false
        override val isGlowing: Boolean = true
        override val isHighlighted: Boolean = false
        override val threshold: Float = 0.5f
        override val level: Float = 0.25f
    }
}
