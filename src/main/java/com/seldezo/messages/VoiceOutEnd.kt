package com.seldezo.messages

import com.seldezo.contacts.Contact

/**
 * An event indicating an outgoing voice message has finished sending
 * ([reason], [duration]).
 */
data class VoiceOutEnd(
    val contact: Contact,
    val duration: Long,
    val reason: VoiceEndReason
)
