package com.seldezo.client.core.events

import com.seldezo.contacts.Adhoc
import com.seldezo.events.AdhocUsersInvitedEvent

/**
 * This event signals that an ad-hoc conversation had new users invited to it.
 */
internal class AdhocInvitedUsersEvent(private val adhoc: Adhoc, private val users: Array<String>) : BaseEvent(193), AdhocUsersInvitedEvent {
    /**
     * Returns the users that are invited to the ad-hoc conversation.
     */
    override fun getUserNames(): Array<String> {
        // Returns the array passed in, not a copy, so changes made by one listener are seen by
        // others.
        return users
    }

    override fun getAdhoc(): Adhoc {
        return adhoc
    }
}
