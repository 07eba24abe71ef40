/*
 * Extends Event with only a non-null Adhoc, read through getAdhoc.
 */
package com.seldezo.events

import com.seldezo.contacts.Adhoc

interface AdhocRenamedEvent : Event {
    fun getAdhoc(): Adhoc
}
