package com.seldezo.messages

/**
 * An event informing that an incoming voice [message] has ended.
 */
data class VoiceInEnd(
    val message: VoiceMessage,
    val packetLossPercent: Int
)
