/*
 * Switches the user-interactions restriction on or off in response to commands. It counts as
 * restricted only while the client is online and the environment reports it active. With a null
 * environment every call does nothing, isRestricted is false and reason is null.
 */
package com.seldezo.client.core.messages.restrictions

import com.seldezo.messages.restrictions.OutgoingMessageRestriction
import com.seldezo.messages.restrictions.RestrictionStatus
import org.json.JSONObject

class UserInteractionsRestriction internal constructor(private val environment: RestrictionEnvironment?) : OutgoingMessageRestriction {

    /**
     * A status set here is ignored; setting only posts an idle callback to the alerter.
     */
    override var status: RestrictionStatus
        get() = RestrictionStatus(isRestricted, "user_interactions", reason)
        set(value) {
            // Calls only the alerter's playErrorAlert with null, and the assigned value is
            // discarded.
            environment?.getAlerter2()?.playErrorAlert(null)
        }

    val isRestricted: Boolean
        get() = isRestrictionActive && environment?.isActive() == true

    val reason: String?
        get() = environment?.getReason()

    private val isRestrictionActive: Boolean
        get() = environment?.isClientOnline() == true

    /**
     * Playback stops only when activating while the client is online. The flag and reason are
     * written before the account reconnects.
     */
    private fun applyState(active: Boolean, reason: String?) {
        if (active) {
            // Stop message playback
            if (isRestrictionActive) environment?.stopPlayback()
        }
        environment?.setActive(active)
        environment?.setReason(reason)

        environment?.reconnectAccount()
    }

    /**
     * Returns true only for the one command it handled, which clears the restriction and stores a
     * null reason.
     */
    override fun isBlockedByJson(command: String, json: JSONObject): Boolean = when(command) {
        "enable_user_interactions" -> {
            applyState(false, null)
            true
        }
        else -> false

    }

    override fun isBlocked(command: String, reason: String): Boolean = when (command) {
        UserInteractionIntents.ACTION_ENABLE -> {
            // Enabling clears the flag but still stores the given reason.
            applyState(false, reason)
            true
        }
        UserInteractionIntents.ACTION_DISABLE -> {
            applyState(true, reason)
            true
        }
        else -> false
    }
}
