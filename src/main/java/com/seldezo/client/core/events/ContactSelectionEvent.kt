/*
 * Carries the chosen contact for SelectedContactChangedEvent; a null contact is allowed and
 * returned as is.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Contact
import com.seldezo.events.SelectedContactChangedEvent

internal class ContactSelectionEvent(private val contact: Contact?) : BaseEvent(181), SelectedContactChangedEvent {
    override fun getContact(): Contact? {
        return contact
    }
}
