package com.seldezo.client.core.events

import com.seldezo.contacts.Adhoc
import com.seldezo.events.AdhocRenamedEvent

/**
 * This event signals that an ad-hoc conversation has changed its name.
 */
internal class AdhocNameChangedEvent(private val adhoc: Adhoc) : BaseEvent(196), AdhocRenamedEvent {
    /**
     * Only the conversation is carried; the new name is read from it.
     */
    override fun getAdhoc(): Adhoc {
        return adhoc
    }
}
