/*
 * Describes a contact list update as boolean flags that say which kinds of change it holds, such
 * as channel, user, status or profile changes, or a full refresh. It also carries the affected
 * contacts and an optional user. containsContact and containsRecent let a listener test whether a
 * given item is touched; containsContact accepts null.
 */
package com.seldezo.events

import com.seldezo.contacts.Contact
import com.seldezo.contacts.User
import com.seldezo.recents.Recents

interface ContactListChangedEvent : Event {
    fun hasChannelChanges(): Boolean

    fun hasUserChanges(): Boolean

    fun hasStatusChanges(): Boolean

    fun isImmediate(): Boolean

    fun getContacts(): List<Contact>

    fun getUser(): User?

    fun hasProfileChanges(): Boolean

    fun isFullRefresh(): Boolean

    fun containsContact(contact: Contact?): Boolean

    fun containsRecent(recents: Recents): Boolean
}
