/*
 * Holds one user contact with presence status, optional custom status text and picture URLs, and a
 * feature flag set. Status comes either from text through fromString or from an integer code
 * through fromInt, and contacts are matched through isSameAs rather than equals.
 */
package com.seldezo.sdk

import java.util.Locale

data class SeldezoUser(
    override val name: String,
    override val isMuted: Boolean,
    val displayName: String,
    val status: Status,
    val customStatusText: String?,
    val profilePictureUrl: String?,
    val profilePictureThumbnailUrl: String?,
    val supportedFeatures: SupportedFeatures
) : SeldezoContact {

    /**
     * Matches only another SeldezoUser by name, ignoring case with Locale.ROOT; every other field
     * and contact type is ignored, unlike data-class equals.
     */
    override fun isSameAs(other: SeldezoContact): Boolean {
        return when (other) {
            is SeldezoUser -> other.name.lowercase(Locale.ROOT) == this.name.lowercase(Locale.ROOT)
            else -> false
        }
    }

    /**
     * A plain class, not a data class, so SeldezoUser's generated equals compares this field by
     * reference.
     */
    class SupportedFeatures(
        val groupConversations: Boolean
    )

    enum class Status(private val nameString: String) {
        AVAILABLE("Available"),
        BUSY("Busy"),
        STANDBY("Standby"),
        OFFLINE("Offline");

        companion object {
            /**
             * Upper-cases the input and each display string with Locale.ROOT, so "busy" gives
             * BUSY; unknown text returns null rather than throwing.
             */
            fun fromString(status: String): Status? {
                return when (status.uppercase(Locale.ROOT)) {
                    AVAILABLE.nameString.uppercase(Locale.ROOT) -> AVAILABLE
                    BUSY.nameString.uppercase(Locale.ROOT) -> BUSY
                    STANDBY.nameString.uppercase(Locale.ROOT) -> STANDBY
                    OFFLINE.nameString.uppercase(Locale.ROOT) -> OFFLINE
                    else -> null
                }
            }

            /**
             * Several codes share a status: 3 and 4 give BUSY, 2 and 5 give AVAILABLE; any value
             * outside 0..5 throws.
             */
            fun fromInt(value: Int): Status {
                return when (value) {
                    4, 3 -> BUSY
                    0 -> OFFLINE
                    1 -> STANDBY
                    2, 5 -> AVAILABLE
                    else -> throw IllegalArgumentException("Invalid status value: $value")
                }
            }
        }
    }
}
