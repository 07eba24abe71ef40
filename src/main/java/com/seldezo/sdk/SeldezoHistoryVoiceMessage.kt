package com.seldezo.sdk

/**
 * A historical voice message.
 *
 * @property durationMs The message duration, in milliseconds.
 */
data class SeldezoHistoryVoiceMessage(
    override val contact: SeldezoContact,
    override val channelUser: SeldezoChannel.User? = null,
    override val timestamp: Long,
    override val historyId: String,
    override val incoming: Boolean,
    val durationMs: Long
) : SeldezoHistoryMessage
