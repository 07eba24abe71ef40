package com.seldezo.sdk

import java.util.Locale

/**
 * Outgoing voice message.
 *
 * A `OutgoingVoiceMessage` tracks sending progress of a voice message.
 *
 * @property timestamp The timestamp (in milliseconds) reflecting when Seldezo for Work added this message to list of outgoing
 *   messages.
 * @property contact Contact, associated with this message.
 * @property state Message state.
 */
data class SeldezoOutgoingVoiceMessage(val timestamp: Long,
                                     val contact: SeldezoContact,
                                     val state: State) {
    /**
     * Outgoing voice message processing state.
     */
    enum class State(private val nameString: String) {
        /** Seldezo for Work is connecting to the server. */
        CONNECTING("Connecting"),

        /** Seldezo for Work is recording and sending voice message. */
        SENDING("Sending"),

        /** Voice message was sent. */
        SENT("Sent"),

        /** Unable to send voice message. */
        FAILED("Failed"),
        ;

        /**
         * The parsers compare against this value, so changing a display name also changes which
         * strings fromString accepts.
         */
        override fun toString(): String {
            return this.nameString
        }

        /**
         * fromString matches case-insensitively against toString(), so "sent" and "SENT" both give
         * SENT; any other text, including an empty string, gives null.
         */
        companion object {
            fun fromString(status: String): State? {
                // Locale.ROOT keeps upper-casing independent of the device locale, so letters such
                // as "i" convert the same on every device.
                val uc = status.toUpperCase(Locale.ROOT)
                if (uc == CONNECTING.toString().toUpperCase(Locale.ROOT)) return CONNECTING
                if (uc == SENDING.toString().toUpperCase(Locale.ROOT)) return SENDING
                if (uc == SENT.toString().toUpperCase(Locale.ROOT)) return SENT
                if (uc == FAILED.toString().toUpperCase(Locale.ROOT)) return FAILED
                return null
            }
        }
    }

    /**
     * Error types that could apply to failed outgoing voice messages.
     */
    enum class Error(private val nameString: String) {
        /** Error not known or not applicable for this message. */
        UNKNOWN("Unknown"),

        /** User was sending with headset, asked for access to mic, the permission was denied. */
        NO_MIC_PERMISSION("NoMicPermission"),
        ;

        override fun toString(): String {
            return this.nameString
        }

        companion object {
            /**
             * Creates an error instance from its string representation.
             *
             * @param status String representation.
             * @return Error or null if [status] could not be recognized as a valid [Error] value.
             */
            fun fromString(status: String): Error? {
                // Matches the display name, not the constant name: "nomicpermission" gives
                // NO_MIC_PERMISSION, but "NO_MIC_PERMISSION" gives null.
                val uc = status.toUpperCase(Locale.ROOT)
                if (uc == UNKNOWN.toString().toUpperCase(Locale.ROOT)) return UNKNOWN
                if (uc == NO_MIC_PERMISSION.toString().toUpperCase(Locale.ROOT)) return NO_MIC_PERMISSION
                return null
            }
        }
    }
}
