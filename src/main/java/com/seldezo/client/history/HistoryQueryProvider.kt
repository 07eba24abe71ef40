/*
 * Contract for paged history queries: setContact binds a contact, an image preference and a
 * History, and queryItems then fetches pages.
 */
package com.seldezo.client.history

import com.seldezo.contacts.Contact
import com.seldezo.history.History
import com.seldezo.history.HistoryItemPage

interface HistoryQueryProvider {
    fun setContact(contact: Contact, allowImages: Boolean, history: History)
    fun queryItems(
        limit: Int,
        itemId: String?,
        itemUumid: String?
    ): HistoryItemPage?
}
