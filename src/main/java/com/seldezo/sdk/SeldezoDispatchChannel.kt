/*
 * Describes a channel that may carry one current dispatch call. Two dispatch channels count as the
 * same when their names match without regard to case. The nested Call holds an id, status,
 * optional dispatcher and timestamp, and its Status enum can be built from a display string or
 * from the plugin's DispatchCallStatus.
 */
package com.seldezo.sdk

import com.seldezo.plugins.dispatch.DispatchCallStatus
import java.util.Locale

class SeldezoDispatchChannel(
    name: String,
    isMuted: Boolean,
    status: SeldezoChannel.ConnectionStatus,
    usersOnline: Int,
    options: SeldezoChannel.Options,
    val currentCall: Call?
) : SeldezoChannel(name, isMuted, status, usersOnline, options) {

    override fun isSameAs(other: SeldezoContact): Boolean {
        if (other is SeldezoDispatchChannel) {
            // Lowercasing with Locale.ROOT gives the same result on every device locale, so "Ops"
            // and "OPS" match; any other contact type returns false.
            return other.name.lowercase(Locale.ROOT) == name.lowercase(Locale.ROOT)
        }
        return false
    }

    data class Call(val id: Long, val status: Status, val dispatcher: String?, val timestamp: Long) {
        enum class Status(private val nameString: String) {
            PENDING("Pending"),
            ACTIVE("Active"),
            ENDED("Ended"),
            DISCONNECTED("Disconnected");

            override fun toString(): String {
                return nameString
            }

            companion object {
                /**
                 * Parses the display name without regard to case, e.g. "active" gives ACTIVE; any
                 * other text gives null.
                 */
                fun fromString(status: String): Status? {
                    val locale = Locale.ROOT
                    val upperCaseStatus = status.uppercase(locale)

                    return when (upperCaseStatus) {
                        PENDING.toString().uppercase(locale) -> PENDING
                        ACTIVE.toString().uppercase(locale) -> ACTIVE
                        ENDED.toString().uppercase(locale) -> ENDED
                        DISCONNECTED.toString().uppercase(locale) -> DISCONNECTED
                        else -> null
                    }
                }

                /**
                 * Maps the four plugin statuses one to one; the else branch returns null for any
                 * other value.
                 */
                fun fromStatus(status: DispatchCallStatus): Status? {
                    return when (status) {
                        DispatchCallStatus.PENDING -> PENDING
                        DispatchCallStatus.ACTIVE -> ACTIVE
                        DispatchCallStatus.ENDED -> ENDED
                        DispatchCallStatus.DISCONNECTED -> DISCONNECTED
                        else -> null
                    }
                }
            }
        }

        /**
         * True once the call has finished, whether it ended or was disconnected; PENDING and
         * ACTIVE count as still open.
         */
        val isCompleted: Boolean
            get() = status == Status.ENDED || status == Status.DISCONNECTED
    }
}
