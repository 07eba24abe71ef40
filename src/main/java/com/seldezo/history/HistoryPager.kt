/*
 * Turns bus events into a stream of history pages for the selected contact, returning the first
 * PAGE_SIZE items on each reload. The contact, snapshot and sequence fields are instance state
 * shared by every flow this object builds. On collection it first emits an empty page, then the
 * loaded page if a contact is selected. Event 43 reloads only when a changed item belongs to the
 * contact, otherwise it re-emits the last snapshot. Event 181 re-reads the selected contact and
 * loads its history, or emits an empty page when none is selected.
 */
package com.seldezo.history

import com.seldezo.client.core.events.HistoryItemsEvent
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.HistoryQueryProvider
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.di.MainHistory
import com.seldezo.events.Event
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart

class HistoryPager @Inject constructor(
    @MainHistory private val historyLoader: HistoryQueryProvider,
    private val historyListProvider: Lazy<History>,
    private val contactSelector: ContactSelector,
    private val pttBus: PttBus
) : (Boolean) -> Flow<ContactHistoryEntry> {

    /**
     * Set when historyFlow is called, not when the flow is collected, and reset on every 181
     * event.
     */
    private var contact: Contact? = null
    /**
     * Last page from buildState, null until the first query; it is re-sent when a 43 event has no
     * items for this contact.
     */
    private var snapshot: HistoryItemPage? = null
    /**
     * Incremented for every entry built, so entries holding the same page still differ; e.g. the
     * first collection yields 0 for the placeholder and 1 for the loaded page.
     */
    private var sequence = 0

    override operator fun invoke(allowImages: Boolean): Flow<ContactHistoryEntry> = historyFlow(allowImages)

    fun historyFlow(allowImages: Boolean): Flow<ContactHistoryEntry> {
        contact = contactSelector.selectedContact.contact
        return pttBus.getEvents(43, 181).mapNotNull { event: Event ->
            when (event.getType()) {
                43 -> {
                    val event = event as HistoryItemsEvent
                    var isContactsMessage = false
                    /*
                    Check whether any of the changed history items belong to the current contact.
                    This check is used to decide whether to reload the history item set.
                     */
                    event.primaryItems?.let {
                        var ind = 0
                        val size = it.size
                        // Stops at the first matching item; the secondary loop below then does no
                        // work, since its condition is already false.
                        while (ind < size && !isContactsMessage) {
                            // Every changed item must be a BaseHistoryItem; any other type throws
                            // here.
                            val item = it[ind] as BaseHistoryItem
                            if (item.isFromContact(contact)) {
                                isContactsMessage = true
                            }
                            ++ind
                        }
                    }
                    event.secondaryItems?.let {
                        var ind = 0
                        val size = it.size
                        while (ind < size && !isContactsMessage) {
                            val item = it[ind] as BaseHistoryItem
                            if (item.isFromContact(contact)) {
                                isContactsMessage = true
                            }
                            ++ind
                        }
                    }
                    if (isContactsMessage) {
                        buildState()
                    } else {
                        // Unrelated change: no query, just the previous snapshot with a new
                        // sequence number.
                        ContactHistoryEntry(contact, snapshot, sequence++)
                    }
                }
                181 -> {
                    contact = contactSelector.selectedContact.contact
                    // With no selected contact, an empty page is emitted instead of querying.
                    contact?.let { contact ->
                        loadForContact(contact, allowImages)
                    } ?: ContactHistoryEntry(null, HistoryItemPage(emptyList(), -1, false), sequence++)
                }
                else -> null
            }
        }.onStart {
            emit(ContactHistoryEntry(contact, HistoryItemPage(emptyList(), -1, false), sequence++))
            contact?.let {
                emit(loadForContact(it, allowImages))
            }
        }
    }

    private fun loadForContact(contact: Contact, allowImages: Boolean): ContactHistoryEntry {
        val history = historyListProvider.get()
        // The loader is pointed at the contact before buildState runs its query.
        this.historyLoader.setContact(contact, allowImages, history)
        return buildState()
    }

    private fun buildState(): ContactHistoryEntry {
        // A null query result is replaced by an empty page, which is still stored as the snapshot.
        val page = historyLoader.queryItems(PAGE_SIZE, null, null) ?:
            HistoryItemPage(emptyList(), -1, false)
        return ContactHistoryEntry(contact, page, sequence++).also { snapshot = it.history }
    }

    companion object {
        private const val PAGE_SIZE = 50
    }
}
