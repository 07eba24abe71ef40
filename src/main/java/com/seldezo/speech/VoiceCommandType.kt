package com.seldezo.speech

/**
 * Ordinals follow declaration order, so inserting entries shifts later ordinals.
 */
enum class VoiceCommandType {
    Empty,
    Send,
    Replay,
    Reply,
    EmergencyStart,
    EmergencyEnd,

    ContactMessage

    // TODO speech: Add new template types here
}
