/*
 * Immutable MessageSendFailedEvent that returns the contact, permission state and activation
 * source exactly as they were given at construction.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Contact
import com.seldezo.core.permissions.PermissionState
import com.seldezo.events.MessageSendFailedEvent
import com.seldezo.pttbuttons.ActivationSource

/**
 * Sending a message failed; carries the permission error and the activation source.
 */
internal class SendMessageFailedEvent(private val contact: Contact?, private val permissionError: PermissionState, private val source: ActivationSource) : BaseEvent(82), MessageSendFailedEvent {
    override fun getPermissionState(): PermissionState {
        return permissionError
    }

    /**
     * The contact is nullable, so a failure can be reported with no contact attached, and callers
     * must handle null here.
     */
    override fun getContact(): Contact? {
        return contact
    }

    override fun getActivationSource(): ActivationSource {
        return source
    }
}
