package com.seldezo.sdk

/**
 * A history message for an image message.
 */
data class SeldezoHistoryImageMessage(
   override val contact: SeldezoContact,
   override val channelUser: SeldezoChannel.User? = null,
   override val timestamp: Long,
   override val historyId: String,
   override val incoming: Boolean
): SeldezoHistoryMessage
