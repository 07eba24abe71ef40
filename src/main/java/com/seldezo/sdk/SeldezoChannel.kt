package com.seldezo.sdk

import java.util.Locale

/** Channel descriptor. */
open class SeldezoChannel(
    override val name: String,
    override val isMuted: Boolean,
    val status: ConnectionStatus,
    val usersOnline: Int,
    val options: Options
) : SeldezoContact {
    /** Channel connection status. */
    enum class ConnectionStatus(private val nameString: String) {
        /** Disconnected. Default state. */
        DISCONNECTED("Disconnected"),

        /** Connected. */
        CONNECTED("Connected"),

        /** Connecting. */
        CONNECTING("Connecting");

        override fun toString() = nameString

        companion object {
            /**
             * Only 2 and 6 are recognised. Every other code, including 0 and negatives, means
             * DISCONNECTED, so this never returns null.
             */
            fun fromInt(status: Int) =
                when (status) {
                    2 -> CONNECTED
                    6 -> CONNECTING
                    else -> DISCONNECTED
                }

            /**
             * Matches the display names in any case. Unknown text gives null rather than a
             * default.
             */
            fun fromString(status: String): ConnectionStatus? {
                val s = status.uppercase(Locale.ROOT)
                return if (s == DISCONNECTED.toString().uppercase(Locale.ROOT)) {
                    DISCONNECTED
                } else if (s == CONNECTED.toString().uppercase(Locale.ROOT)) {
                    CONNECTED
                } else if (s == CONNECTING.toString().uppercase(Locale.ROOT)) {
                    CONNECTING
                } else {
                    null
                }
            }
        }
    }

    /** Channel options. */
    data class Options(
        val noDisconnect: Boolean,
        val hidePowerButton: Boolean,
        /** Listen Only. */
        val listenOnly: Boolean,
        /** When on, the channel's alerts are allowed. */
        val allowAlerts: Boolean,
        /** When on, text messages are allowed for the channel. */
        val allowTextMessages: Boolean,
        /** When on, locations are allowed for the channel. */
        val allowLocations: Boolean,
        /** Emergency Only. */
        val emergencyOnly: Boolean
    )

    /** Channel user. */
    data class User(
        /** Username. */
        val name: String,
        /** Display name. */
        val displayName: String
    )

    /**
     * Only the channel name counts, compared in any case. Status, mute flag and options are
     * ignored, and a non-channel contact never matches even with the same name.
     */
    override fun isSameAs(other: SeldezoContact): Boolean =
        (other is SeldezoChannel) &&
            (other.name.lowercase(Locale.ROOT) == name.lowercase(Locale.ROOT))
}
