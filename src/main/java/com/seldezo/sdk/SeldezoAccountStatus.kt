/*
 * Converts account status between enum values, integer codes and display names, with toInt and
 * fromInt as inverse code mappings.
 */
package com.seldezo.sdk

import java.util.Locale

/** Account status for Seldezo core app. */
enum class SeldezoAccountStatus(private val nameString: String) {
    /** Available status. */
    AVAILABLE("Available"),

    /** Busy status. */
    BUSY("Busy");

    fun toInt() = when (this) {
        AVAILABLE -> 2
        BUSY -> 3
    }

    override fun toString() = nameString

    companion object {
        /**
         * Codes 0 and 1 give null, and any other unlisted code, such as 7, falls back to
         * AVAILABLE.
         */
        fun fromInt(status: Int) =
            when (status) {
                0 -> null
                1 -> null
                2 -> AVAILABLE
                3 -> BUSY
                else -> AVAILABLE
            }

        /**
         * Both sides are uppercased with the root locale, so "busy" gives BUSY, and unknown names
         * give null.
         */
        fun fromString(status: String): SeldezoAccountStatus? {
            val s = status.uppercase(Locale.ROOT)
            return if (s == BUSY.toString().uppercase(Locale.ROOT)) {
                BUSY
            } else if (s == AVAILABLE.toString().uppercase(Locale.ROOT)) {
                AVAILABLE
            } else {
                null
            }
        }
    }
}
