package com.seldezo.sdk

/**
 * Text message.
 *
 * Messages and auxiliary text associated with voice messages are grouped using this class.
 *
 * @property incoming If true, this is an incoming message.
 * @property timestamp Timestamp (in milliseconds).
 * @property contact Contact, associated with this text.
 * @property text Text message body.
 * @property channelUser Channel user who sent this message. Null if private message is received or if this is an outgoing
 *   message.
 */
data class SeldezoTextMessage(val incoming: Boolean,
                            val timestamp: Long,
                            val contact: SeldezoContact,
                            val text: String,
                            val channelUser: SeldezoChannel.User? = null)
