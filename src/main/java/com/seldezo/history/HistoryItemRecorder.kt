package com.seldezo.history

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.recents.RecentItem
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.Recent
import com.seldezo.recents.Recents
import com.seldezo.util.StringUtils
import javax.inject.Inject
import javax.inject.Provider

/**
 * Creates new collection and recents entries for incoming or outgoing messages.
 */
class HistoryItemRecorder @Inject constructor(
        private val getAccount: GetActiveAccountUseCase,
        private val historyProvider: Provider<History?>,
        private val recents: Recents) {

    /**
     * Creates a new collection and recents entry for a message.
     *
     * @param [item] History record.
     * @param [contact] Contact to record the new item for.
     * @param [contactManager] Contacts manager if available.
     */
    fun addHistoryItem(item: HistoryRecord, contact: Contact, contactManager: ContactManager?) {
        // No history means nothing is recorded and no recents entry is added.
        val history = historyProvider.get() ?: return

        // Create a history item.
        val historyItem: HistoryItem
        var recent: Recent? = null
        // An item whose session id differs from the active account name, or any item when there is
        // no account, is incoming.
        if (item.sessionId != getAccount()?.name) {
            // Incoming message.
            historyItem = history.addTextMessageIn(
                    item.language,
                    contact,
                    item.startTime,
                    item.startTime,
                    item.transcription,
                    item.recordingId,
                    ChannelUserImpl.FACTORY.createFromName(item.sessionId), item.quality,
                    item.imageUrl) ?: return

            // Register the new item with the contact manager if available, otherwise with the contact.
            if (contactManager != null) {
                // Registration goes to the manager when present, otherwise to the contact, never
                // both. Outgoing messages are not registered.
                contactManager.canNotifyMessage(contact, historyItem)
            } else {
                contact.addHistoryItem(historyItem)
            }

            // Create a recents item.
            recent = RecentItem(
                    historyItem.getVersion(),
                    StringUtils.nullToEmpty(contact.id),
                    item.startTime, !historyItem.isOutgoing(), historyItem.getText(),
                    contact.type, contact.name, contact.fullName,
                    StringUtils.nullToEmpty(historyItem.getChannel()))
        } else {
            // Outgoing message.
            historyItem = history.addTextMessageOut(item.language, contact,
                    item.startTime, false, item.quality) ?: return
            // addTextMessageOut takes no recording id, so it is set after creation, before the
            // status update.
            historyItem.setRecording(contact, item.recordingId)
            // The status value is always 3 here, whatever the contact type.
            history.tryUpdateStatusWithRecipients(
                historyItem, 3,
                item.startTime, item.quality)
            recent = RecentItem(
                    historyItem.getVersion(),
                    StringUtils.nullToEmpty(contact.id),
                    item.startTime, !historyItem.isOutgoing(), historyItem.getText(),
                    contact.type, contact.name, contact.fullName,
                    StringUtils.nullToEmpty(historyItem.getChannel()))
        }

        // Add or update recents entry.
        if (recent != null) {
            recent.setContact(contact)
            recent.setAvatar(item.transcription)
            recent.setLastActivity(item.startTime)
            recent.setEnabled(true)
            recents.add(recent, existed = null)
        }
    }
}
