package com.seldezo.sdk

import java.util.Locale

/** Alert message descriptor. */
data class SeldezoAlertMessage(
    /** Determines if the message is incoming vs. outgoing. */
    val incoming: Boolean,
    /** Returns message timestamp. */
    val timestamp: Long,
    /** Source contact (sender). */
    val contact: SeldezoContact,
    /** Text message body. */
    val text: String,
    /** Channel user the message belongs to, if any. */
    val channelUser: SeldezoChannel.User? = null
) {
    /** Channel alert level determines when alert messages from a particular channel should be played. */
    enum class ChannelLevel(private val nameString: String) {
        /** Alerts from the channel are played only if the channel is currently connected. */
        CONNECTED("Connected"),

        /** Alerts from the channel are always played. */
        ALL("All");

        override fun toString() = nameString

        companion object {
            /**
             * Matches the display names in any case, e.g. "all" or "ALL" gives ALL. Unknown or
             * empty input gives null.
             */
            fun fromString(name: String): ChannelLevel? {
                // Locale.ROOT keeps upper-casing independent of the device locale, so letters like
                // i convert the same everywhere.
                val s = name.uppercase(Locale.ROOT)
                return if (s == CONNECTED.toString().uppercase(Locale.ROOT)) {
                    CONNECTED
                } else if (s == ALL.toString().uppercase(Locale.ROOT)) {
                    ALL
                } else {
                    null
                }
            }
        }
    }
}
