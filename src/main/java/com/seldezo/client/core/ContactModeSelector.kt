/*
 * Declares selecting a contact or none, selecting a mode by name, and clearing.
 */
package com.seldezo.client.core

import com.seldezo.contacts.Contact

interface ContactModeSelector {
    fun selectContact(contact: Contact?)
    fun selectMode(modeName: CharSequence)
    fun clear()
}
