package com.seldezo.sdk

/**
 * A history message for an alert message.
 */
data class SeldezoHistoryAlertMessage(
   override val contact: SeldezoContact,
   override val channelUser: SeldezoChannel.User? = null,
   override val timestamp: Long,
   override val historyId: String,
   override val incoming: Boolean,
   val text: String
): SeldezoHistoryMessage
