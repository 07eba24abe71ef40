package com.seldezo.core

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * There are a few cases where we want a display name supplier for a contact, or for an item that
 * is seen in history.
 */
interface HistoryDisplayNameSupplierFactory {
    /**
     * contact may be null and either method may return null, so callers must check both.
     */
    fun createItemDisplayNameSupplier(item: HistoryItem, contact: Contact?): DisplayTextSupplier?
    fun createContactItemDisplayNameSupplier(item: HistoryItem, contact: Contact?): DisplayTextSupplier?
}
