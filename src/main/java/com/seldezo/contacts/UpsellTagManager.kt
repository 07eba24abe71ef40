package com.seldezo.contacts

import kotlinx.coroutines.flow.StateFlow

interface UpsellTagManager {
    /**
     * As a set, duplicate tags collapse into one; null until a trial contact list publishes tags.
     */
    val tags: StateFlow<Set<String>?>

    fun onContactListChanged(contactList: ContactList)
    fun onContactSelected(contact: Contact)
    fun clearTags()
    fun dismissUpsell(contact: Contact)
}
