package com.seldezo.client.history

import com.seldezo.contacts.Contact
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryItemPage
import com.seldezo.plugins.dispatch.DispatchChannel
import javax.inject.Inject

open class DispatchHistoryQueryProvider @Inject constructor(): HistoryQueryProvider {
    var contact: Contact? = null
        private set

    /**
     * If true, image items will be fetched. If false, they will be filtered out.
     */
    var allowImages: Boolean = false
        private set

    var history: History? = null
        private set

    /**
     * If false, every item passes the filter.
     */
    private var dispatchAllowed: Boolean = false

    override fun setContact(contact: Contact, allowImages: Boolean, history: History) {
        this.contact = contact
        this.allowImages = allowImages
        this.history = history
        // True only for a DispatchChannel whose info says the user is its dispatcher; any other contact leaves filtering
        // off.
        dispatchAllowed = (contact as? DispatchChannel)?.info?.isDispatcher == true
    }

    override fun queryItems(limit: Int, itemId: String?, itemUumid: String?): HistoryItemPage? {
        // The filter code passed to History depends only on whether images are allowed.
        val filter = if (allowImages) -1 else -9
        val contact = contact ?: return null
        return history?.loadHistory(contact, limit, itemId, itemUumid, filter, null) {
            filterItem(it)
        }
    }

    /**
     * @param item A history item controlled by History
     * @return 1 if the item should be kept, 0 otherwise
     */
    private fun filterItem(item: HistoryItem) = when {
        // Keeps an item when filtering is off, when its type is 65536, or when its arrival time
        // is -1; everything else is dropped.
        !dispatchAllowed -> 1
        item.getType() == 65536 -> 1
        item.getArrivalTime() == -1L -> 1
        else -> 0
    }
}
