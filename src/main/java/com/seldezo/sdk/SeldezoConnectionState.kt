/*
 * Models the connection lifecycle as a sealed set of four states, each printing as a fixed display
 * name; fromString turns such a name back into a state.
 */
package com.seldezo.sdk

import java.util.Locale

sealed class SeldezoConnectionState(private val nameString: String) {
    data class Disconnected(val error: SeldezoConnectionError? = null) : SeldezoConnectionState("Disconnected")
    data object Connecting : SeldezoConnectionState("Connecting")
    data object Connected : SeldezoConnectionState("Connected")
    data object Reconnecting : SeldezoConnectionState("Reconnecting")

    override fun toString(): String {
        return nameString
    }

    companion object {
        /**
         * Matching ignores case, so "connected" or "CONNECTED" both give Connected; unknown text
         * gives null, and a parsed Disconnected never carries an error.
         */
        fun fromString(status: String): SeldezoConnectionState? {
            // Locale.ROOT keeps uppercasing independent of device locale; under a Turkish locale
            // "i" would become a dotted capital and "Disconnected" would not match.
            val locale = Locale.ROOT
            val upperCaseStatus = status.uppercase(locale)
            // Disconnected's data class toString includes the error, so match against the state name
            val disconnected: SeldezoConnectionState = Disconnected()

            return when (upperCaseStatus) {
                disconnected.nameString.uppercase(locale) -> Disconnected()
                Connecting.toString().uppercase(locale) -> Connecting
                Connected.toString().uppercase(locale) -> Connected
                Reconnecting.toString().uppercase(locale) -> Reconnecting
                else -> {null}
            }
        }
    }
}
