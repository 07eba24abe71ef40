/*
 * Builds a ContactHistoryItem2 from a record and adds it to the history, then adds a recents entry
 * for it. A record from another session becomes an incoming item that carries a sender channel
 * user and is also registered with the contact manager or the contact. A record from the active
 * account becomes an outgoing item with no sender, stored only in the history. A null history from
 * the provider stops the call before anything is created.
 */
package com.seldezo.history

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.history.ContactHistoryItem2
import com.seldezo.client.recents.RecentItem
import com.seldezo.contacts.Channel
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
        // The history is fetched on every call, so a null provider result skips both the item and
        // the recent.
        var history = historyProvider.get() ?: return
        val entry: ContactHistoryItem2
        var recent: RecentItem
        // Direction test: a session id that differs from the active account's name, or any
        // non-null session id when there is no account, means incoming.
        if (item.sessionId != getAccount()?.name) {
            // Incoming entry.
            entry = ContactHistoryItem2(
                true, contact.name,
                contact is Channel,
                item.language, item.startTime,
                item.format, ChannelUserImpl.FACTORY.createFromName(item.sessionId)
            )
            // Recipients come from the record's quality, and the recording is set before the item
            // enters the history.
            entry.setRecipients(item.quality)
            entry.setRecording(contact, item.recordingId)
            history.addItem(entry)

            // Register the history item with the contact manager if available, otherwise with the contact.
            if (contactManager != null) {
                // canNotifyMessage's result is ignored. The manager path replaces, rather than
                // adds to, the direct contact registration.
                contactManager.canNotifyMessage(contact, entry)
            } else {
                contact.addHistoryItem(entry)
            }
            recent = RecentItem(
                entry.version,
                StringUtils.nullToEmpty(contact.id),
                item.startTime, entry.isIncoming,
                entry.text, contact.type,
                contact.name, contact.fullName,
                StringUtils.nullToEmpty(entry.channel)
            )
        } else {
            // Outgoing entry.
            entry = ContactHistoryItem2(
                false,
                contact.name,
                contact is Channel,
                item.language,
                item.startTime,
                item.format,
                null)
            entry.setRecipients(item.quality)
            entry.setRecording(contact, item.recordingId)
            // The outgoing entry is added to the history only and is not registered with the
            // contact or the manager.
            history.addItem(entry)
            recent = RecentItem(
                entry.version,
                StringUtils.nullToEmpty(contact.id),
                item.startTime, entry.isIncoming,
                entry.text, contact.type,
                contact.name, contact.fullName,
                StringUtils.nullToEmpty(entry.channel)
            )
        }

        // Update recent items.
        recent.setContact(contact)
        // The recent's avatar comes from the record's transcription and its last activity from the
        // record's start time.
        recent.setAvatar(item.transcription)
        recent.setLastActivity(item.startTime)
        recent.setEnabled(true)
        // The recent is stored with existed set to null and without thumbnails.
        recents.add(recent, existed = null)
    }
}
