package com.seldezo.client.core.events

import com.seldezo.contacts.Adhoc
import com.seldezo.events.AdhocUsersLeftEvent

/**
 * This event signals that users have left an ad-hoc conversation.
 */
internal class AdhocLeftUsersEvent(private val adhoc: Adhoc, private val users: Array<String>) : BaseEvent(195), AdhocUsersLeftEvent {
    /**
     * Returns the users that have left the ad-hoc conversation.
     */
    override fun getUserNames(): Array<String> {
        // Returns the array passed in rather than a copy, so all listeners share it.
        return users
    }

    override fun getAdhoc(): Adhoc {
        return adhoc
    }
}
