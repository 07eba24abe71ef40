package com.seldezo.client.core.events

import com.seldezo.contacts.Adhoc
import com.seldezo.events.AdhocInviteEvent

/**
 * This event signals that the client has been invited to an ad-hoc chat.
 */
internal class AdhocInvitedEvent(private val adhoc: Adhoc) : BaseEvent(194), AdhocInviteEvent {
    /**
     * Returns the ad-hoc chat the client was invited to.
     */
    override fun getAdhoc(): Adhoc {
        return adhoc
    }
}
