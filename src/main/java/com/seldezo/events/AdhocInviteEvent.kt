/*
 * Extends Event with one accessor, getAdhoc, which returns a non-null Adhoc.
 */
package com.seldezo.events

import com.seldezo.contacts.Adhoc

interface AdhocInviteEvent : Event {
    fun getAdhoc(): Adhoc
}
