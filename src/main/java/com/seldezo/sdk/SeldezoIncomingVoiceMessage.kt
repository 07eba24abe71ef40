package com.seldezo.sdk

/**
 * Information about an incoming voice message.
 *
 * @property contact The sender of the voice message.
 * @property timestamp The voice message timestamp.
 * @property channelUser The user who sent the voice message in a channel, or null.
 */
data class SeldezoIncomingVoiceMessage(
    val contact: SeldezoContact,
    val timestamp: Long,
    val channelUser: SeldezoChannel.User? = null
)
