package com.seldezo.sdk

/**
 * Outgoing emergency grouped message.
 *
 * While sending an emergency message, Seldezo for Work creates one [SeldezoOutgoingVoiceMessage], one
 * outgoing [SeldezoTextMessage] and one outgoing [SeldezoImageMessage]. An `OutgoingEmergency` object
 * groups these messages.
 *
 * @property channel Channel.
 * @property startTimestamp The timestamp (in milliseconds) reflecting when this message was sent.
 * @property endTimestamp The timestamp (in milliseconds) reflecting when end of this message. Null if message is not ended.
 */
data class SeldezoOutgoingEmergency(val channel: SeldezoChannel,
                                  val startTimestamp: Long,
                                  val endTimestamp: Long? = null)
