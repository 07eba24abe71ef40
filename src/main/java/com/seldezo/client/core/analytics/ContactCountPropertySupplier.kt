/*
 * Counts contacts that are UserContact instances, approved and not echo, and reports the count as
 * a string wrapped in MaskedValue under "contacts". The list is read again on every call.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.MaskedValue
import com.seldezo.analytics.UserPropertiesSupplier
import com.seldezo.client.contacts.ContactListImpl
import com.seldezo.client.contacts.UserContact

class ContactCountPropertySupplier(private val contactList: ContactListImpl) : UserPropertiesSupplier {
    override fun getUserProperties(): Map<String, Any?> {
        val contacts = contactList.getContacts()
                .filterIsInstance<UserContact>()
                .filter { it.isApproved }
                .filter { !it.isEcho }
        return mapOf("contacts" to MaskedValue(2, contacts.count().toString()))
    }
}
