/*
 * Lists the connection error kinds, whose toString returns a display name that fromString parses
 * back.
 */
package com.seldezo.sdk

import java.util.Locale

/** Connection error descriptor. */
enum class SeldezoConnectionError(private val nameString: String) {
    UNKNOWN("Unknown"), INVALID_CREDENTIALS("InvalidCredentials"), INVALID_STATE("InvalidState");

    override fun toString() = nameString

    companion object {
        /**
         * Matching ignores case through root-locale uppercasing, so "invalidcredentials" gives
         * INVALID_CREDENTIALS, and any other string, including an empty one, gives null.
         */
        fun fromString(status: String): SeldezoConnectionError? {
            val s = status.uppercase(Locale.ROOT)
            return if (s == UNKNOWN.toString().uppercase(Locale.ROOT)) {
                UNKNOWN
            } else if (s == INVALID_CREDENTIALS.toString().uppercase(Locale.ROOT)) {
                INVALID_CREDENTIALS
            } else if (s == INVALID_STATE.toString().uppercase(Locale.ROOT)) {
                INVALID_STATE
            } else {
                null
            }
        }
    }
}
