package com.seldezo.messages.restrictions

import org.json.JSONObject

/**
 * The same blocking check is available from a plain reason string or from a JSON payload for a
 * command.
 */
interface OutgoingMessageRestriction {
    /**
     * Defines whether recording and sending outgoing messages is disabled
     * and provides a reason for it.
     */
    var status: RestrictionStatus

    /**
     * Indicates whether sending a given message is allowed or not.
     */
    fun isBlocked(
        command: String,
        reason: String
    ): Boolean

    /**
     * Indicates whether sending a given message is allowed or not.
     */
    fun isBlockedByJson(
        command: String,
        json: JSONObject
    ): Boolean
}
