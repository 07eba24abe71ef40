/*
 * Extends NotificationEvent with one non-null String, the contact name.
 */
package com.seldezo.events

interface ContactRequestEvent : NotificationEvent {
    fun getContactName(): String
}
