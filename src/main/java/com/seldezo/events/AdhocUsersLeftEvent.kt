/*
 * Extends Event with a non-null Adhoc and an array of user names.
 */
package com.seldezo.events

import com.seldezo.contacts.Adhoc

interface AdhocUsersLeftEvent : Event {
    fun getUserNames(): Array<String>

    fun getAdhoc(): Adhoc
}
