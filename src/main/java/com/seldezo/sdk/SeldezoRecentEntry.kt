package com.seldezo.sdk

import java.util.Locale

/**
 * Recent entry.
 *
 * Each message Seldezo for Work receives is displayed as a "recent" entry on the main app screen.
 * The SDK sends a [SeldezoCallbacks.onRecentMessagesGained] and [SeldezoCallbacks.onRecentMessageGained]
 * notifications.
 *
 * Optional text associated with a recent does not include metadata header.
 *
 * The same [SeldezoRecentEntry] instance can be passed via multiple separate
 * [SeldezoCallbacks.onRecentMessageGained] notifications. It always represents the same voice
 * message, but parameters can change from the moment the entry is gained to the moment the voice
 * message is actually received or the start and end time of an incoming stream is finally set.
 *
 * @property contact Contact, associated with this recent.
 * @property type Recent type. For a sequence of calls to [SeldezoCallbacks.onRecentMessageGained] corresponding to the same voice
 *   message, this can change from one value to another, more specific value.
 * @property timestamp Timestamp (in milliseconds).
 * @property incoming If true, this is an incoming message.
 * @property channelUser Channel user who sent this message. Null if private message is received. Can set to non-null for
 *   first [SeldezoCallbacks.onRecentMessageGained] call, for others it can only be set to null and only for private messages.
 */
data class SeldezoRecentEntry(val contact: SeldezoContact,
                            val channelUser: SeldezoChannel.User? = null,
                            val type: Type,
                            val timestamp: Long,
                            val incoming: Boolean) {
    /**
     * Recent type.
     */
    enum class Type(private val nameString: String) {
        /**
         * VOICE alone has an upper-case name; fromString upper-cases both sides, so parsing is
         * unaffected, but toString returns "VOICE" while the others return mixed case such as
         * "Alert".
         */
        VOICE("VOICE"),
        ALERT("Alert"),
        IMAGE("Image"),
        TEXT("Text"),
        LOCATION("Location"),
        EMERGENCY("Emergency"),
        ;

        override fun toString(): String {
            return this.nameString
        }

        companion object {
            /**
             * Creates a recent type instance from its integer representation.
             *
             * @param value Integer representation.
             * @return Recent type or null if [value] could not be recognized as a valid [Type] value.
             */
            fun fromInt(value: Int): Type? {
                // Codes are single powers of two (1, 2, 8, 512, 4096, 8192); only an exact match
                // maps, so a combined value such as 3 (1 | 2) or 0 returns null.
                return when (value) {
                    1 -> VOICE
                    2 -> ALERT
                    8 -> IMAGE
                    512 -> LOCATION
                    4096 -> TEXT
                    8192 -> EMERGENCY
                    else -> null
                }
            }

            /**
             * Creates a recent type instance from its string representation.
             *
             * @param status String representation.
             * @return Recent type or null if [status] could not be recognized as a valid [Type] value.
             */
            fun fromString(status: String): Type? {
                // Locale.ROOT keeps the comparison independent of the device locale; unknown or
                // empty input returns null.
                val uc = status.toUpperCase(Locale.ROOT)
                // Compares against nameString directly, so overriding toString would not change
                // which strings parse.
                if (uc == VOICE.nameString.toUpperCase(Locale.ROOT)) return VOICE
                if (uc == ALERT.nameString.toUpperCase(Locale.ROOT)) return ALERT
                if (uc == IMAGE.nameString.toUpperCase(Locale.ROOT)) return IMAGE
                if (uc == TEXT.nameString.toUpperCase(Locale.ROOT)) return TEXT
                if (uc == LOCATION.nameString.toUpperCase(Locale.ROOT)) return LOCATION
                if (uc == EMERGENCY.nameString.toUpperCase(Locale.ROOT)) return EMERGENCY
                return null
            }
        }
    }
}
