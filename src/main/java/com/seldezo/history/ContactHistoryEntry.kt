/*
 * Bundles a contact, its history page and an integer fingerprint.
 */
package com.seldezo.history

import com.seldezo.contacts.Contact

class ContactHistoryEntry(
    val contact: Contact?,
    val history: HistoryItemPage?,
    val fingerprint: Int
)
