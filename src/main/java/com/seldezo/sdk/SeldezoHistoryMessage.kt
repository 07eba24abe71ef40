package com.seldezo.sdk

/**
 * A history message.
 */
interface SeldezoHistoryMessage {
   /**
    * Contact that corresponds to the history record.
    */
   val contact: SeldezoContact?

   /**
    * Channel user that corresponds to the history record. May be null.
    */
   val channelUser: SeldezoChannel.User?

   /**
    * Timestamp of the message.
    */
   val timestamp: Long

   /**
    * Message ID.
    */
   val historyId: String?

   /**
    * Indicates whether the message is incoming or outgoing.
    */
   val incoming: Boolean
}
