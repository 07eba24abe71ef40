package com.seldezo.history

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.history.ContactHistoryItem2
import com.seldezo.client.recents.RecentItem
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.recents.Recents
import com.seldezo.util.StringUtils
import javax.inject.Inject
import javax.inject.Provider

/**
 * Records an incoming or outgoing history entry.
 */
class HistoryEntryRecorder @Inject constructor(
    private val getAccount: GetActiveAccountUseCase,
    private val historyProvider: Provider<History?>,
    private val recents: Recents
) {

    /**
     * Records a history entry and adds it to the recents list.
     *
     * @param [item] History record.
     * @param [contact] Contact the entry belongs to.
     * @param [contactManager] Optional contact manager.
     */
    fun addHistoryEntry(item: HistoryRecord, contact: Contact, contactManager: ContactManager?) {
        // No history means nothing is recorded and no recents entry is added.
        var history = historyProvider.get() ?: return
        val entry: ContactHistoryItem2
        var recent: RecentItem
        // An entry whose session id differs from the active account name, or any entry when there
        // is no account, is incoming.
        if (item.sessionId != getAccount()?.name) {
            // Incoming entry.
            entry = ContactHistoryItem2(
                true, contact.networkId,
                contact.conversationName,
                item.language, item.startTime,
                item.format, ChannelUserImpl.FACTORY.createFromName(item.sessionId)
            )
            entry.quality = item.quality
            entry.setRecording(contact, item.recordingId)
            history.addContactItem(entry)

            // Register the history item with the contact manager if available, otherwise with the contact.
            if (contactManager != null) {
                // Registration goes to exactly one place: the manager when present, otherwise the
                // contact. Outgoing entries are not registered.
                contactManager.registerHistoryItem(contact, entry)
            } else {
                contact.addHistoryItem(entry)
            }
            recent = RecentItem(
                entry.version,
                StringUtils.nullToEmpty(contact.id),
                item.startTime, entry.isIncoming,
                entry.isFlagged, contact.type,
                contact.name, contact.fullName,
                StringUtils.nullToEmpty(entry.contactId)
            )
        } else {
            // Outgoing entry.
            entry = ContactHistoryItem2(
                false,
                contact.networkId,
                contact.conversationName,
                item.language,
                item.startTime,
                item.format,
                null)
            entry.quality = item.quality
            entry.setRecording(contact, item.recordingId)
            history.addContactItem(entry)
            recent = RecentItem(
                entry.version,
                StringUtils.nullToEmpty(contact.id),
                item.startTime, entry.isIncoming,
                entry.isFlagged, contact.type,
                contact.name, contact.fullName,
                StringUtils.nullToEmpty(entry.contactId)
            )
        }

        // Update recent items.
        recent.contact = contact
        recent.avatar = item.transcription
        recent.lastActivity = item.startTime
        recent.isEnabled = true
        recents.addRecent(recent)
    }
}
