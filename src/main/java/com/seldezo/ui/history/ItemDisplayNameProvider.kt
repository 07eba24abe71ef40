package com.seldezo.ui.history

import com.seldezo.client.history.MultiLineHistoryEntry
import com.seldezo.contacts.Contact
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.core.HistoryDisplayNameSupplierFactory
import com.seldezo.history.HistoryItem

/**
 * An interface for supplying display name for a sender or a receiver from a history item.
 */
interface ItemDisplayNameProvider : HistoryDisplayNameSupplierFactory {

    /**
     * Should supply a display name, given any history item.
     */
    fun getDisplayName(item: HistoryItem): DisplayTextSupplier?

    /**
     * Is used to provide display names for the contact names of a multi-line entry.
     */
    fun getDisplayNames(item: MultiLineHistoryEntry): List<DisplayTextSupplier?>?

    /**
     * Is used to provide display names for separate users from a channel.
     */
    fun getChannelUserDisplayName(item: HistoryItem): DisplayTextSupplier?

    /**
     * Is used to provide display names for users from a contact list.
     */
    fun getContactDisplayName(item: HistoryItem, contact: Contact?): DisplayTextSupplier?

    /**
     * The item's display name under the name of the user it shows (the key of the user's profile
     * picture).
     */
    fun getCacheEntry(item: HistoryItem, contact: Contact?): Map.Entry<String, DisplayTextSupplier?>

}
