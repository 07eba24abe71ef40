/*
 * Extends Event with a PermissionState, an ActivationSource and a Contact that may be null. Only
 * the contact is nullable, so readers must handle that case.
 */
package com.seldezo.events

import com.seldezo.contacts.Contact
import com.seldezo.core.permissions.PermissionState
import com.seldezo.pttbuttons.ActivationSource

interface MessageSendFailedEvent : Event {
    fun getPermissionState(): PermissionState

    fun getContact(): Contact?

    fun getActivationSource(): ActivationSource
}
