package com.seldezo.sdk

/**
 * A history message for a location message.
 */
data class SeldezoHistoryLocationMessage(
   override val contact: SeldezoContact,
   override val channelUser: SeldezoChannel.User? = null,
   override val timestamp: Long,
   override val historyId: String,
   override val incoming: Boolean,
   val latitude: Double,
   val longitude: Double,
   val accuracy: Double,
   val address: String?
): SeldezoHistoryMessage
