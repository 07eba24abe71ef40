/*
 * Extends Event with one Contact, which may be null.
 */
package com.seldezo.events

import com.seldezo.contacts.Contact

interface SelectedContactChangedEvent : Event {
    fun getContact(): Contact?
}
