package com.seldezo.platform.messages

import com.seldezo.core.UiManager
import com.seldezo.messages.restrictions.OutgoingMessageRestriction
import com.seldezo.messages.restrictions.RestrictionStatus
import org.json.JSONObject

/**
 * Delegates to a wrapped `OutgoingMessageRestriction` and shows the status message,
 * if there is one, through the given `UiManager` whenever a status is set.
 */
class OutgoingMessageRestrictionWrapper(
    private val restriction: OutgoingMessageRestriction,
    private val uiManager: UiManager
) : OutgoingMessageRestriction {
    override fun isBlocked(command: String, reason: String) = restriction.isBlocked(command, reason)

    override fun isBlockedByJson(command: String, json: JSONObject) =
        restriction.isBlockedByJson(command, json)

    override var status: RestrictionStatus
        get() = restriction.status
        set(status) {
            // The wrapped restriction is updated before the toast, so it already holds the new
            // status when the message appears. A status with a null message shows nothing.
            restriction.status = status
            status.message?.let { uiManager.showToast(it, null) }
        }
}
