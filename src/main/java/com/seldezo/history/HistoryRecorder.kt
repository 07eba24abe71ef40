/*
 * Handles a recording record in one of two modes, chosen by whether HistoryPayload.decode yields a
 * payload. With a payload, it finds the item already recorded under the contact key, applies the
 * file data or marks the transfer as canceled, and returns false. Without a payload, it returns
 * the found item's isSent flag, or else builds a new cached item, adds a recents entry and returns
 * true. Incoming and outgoing records take separate lookups and item types. The direction is
 * chosen by comparing the session id with the active account's name. The returned value tells the
 * caller whether a new item was recorded, or the sent state of an item that already existed.
 */
package com.seldezo.history

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.CachedHistoryItem
import com.seldezo.client.history.ContactCachedHistoryItem
import com.seldezo.client.history.ContactHistoryItem3
import com.seldezo.client.history.HistoryEntryWrapper
import com.seldezo.client.history.HistoryItemWrapper
import com.seldezo.client.history.HistoryPayload
import com.seldezo.client.history.TextHistoryItem2
import com.seldezo.client.recents.RecentItem
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.crypto.Crypto
import com.seldezo.platform.ImageUtils
import com.seldezo.recents.Recents
import com.seldezo.util.StringUtils
import javax.inject.Inject
import javax.inject.Provider

/**
 * Records incoming or outgoing recordings and applies received payloads to existing ones.
 *
 * @property [historyProvider] History provider.
 * @property [getActiveAccount] Active account provider.
 * @property [recents] Recents collection.
 * @property [crypto] Source of the current key id.
 */
class HistoryRecorder @Inject constructor(
    private val historyProvider: Provider<History?>,
    private val getActiveAccount: GetActiveAccountUseCase,
    private val recents: Recents,
    private val crypto: Crypto
) {

    /**
     * Records a recording to the history collection or updates an existing one with the payload.
     *
     * @param [item] A history record.
     * @param [response] Additional data.
     * @param [contact] Contact the recording belongs to.
     * @param [contactManager] Optional contact manager.
     * @return `true` if a new item was recorded or an existing item is no longer pending.
     */
    fun addHistoryWithResponse(
        item: HistoryRecord,
        response: Array<ByteArray?>?,
        contact: Contact,
        contactManager: ContactManager?
    ): Boolean {
        // Attempt to decode payload metadata.
        val payload = HistoryPayload.decode(item, response)
        // A null history returns false before any item is looked up, so a decoded payload is
        // discarded.
        val history = historyProvider.get() ?: return false

        // Get the information from the decoded payload; an incomplete payload means the transfer was canceled.
        val hasPayload: Boolean
        // Canceled means a payload arrived but is incomplete. For example, blocks, data and a file
        // name with a block size of 0 still count as canceled.
        val canceled: Boolean
        val blocks: List<ByteArray>?
        val blob: ByteArray?
        val fileName: String?
        val blockSize: Int
        // No payload means there is nothing to apply or cancel, so every field is left empty and
        // canceled is false.
        if (payload == null) {
            hasPayload = false
            canceled = false
            blocks = null
            blob = null
            blockSize = 0
            fileName = null
        } else {
            hasPayload = true
            blocks = payload.blocks
            blob = payload.data
            fileName = payload.fileName
            blockSize = payload.blockSize
            canceled = blocks.isNullOrEmpty() || blob == null || ImageUtils.isNullOrEmpty(fileName) || blockSize <= 0
        }

        val recent: RecentItem
        // A session id that differs from the active account's name, or any non-null one when there
        // is no account, means incoming.
        if (item.sessionId != getActiveAccount()?.name) {
            // Incoming recording.
            var existing: TextHistoryItem2? = null
            // A negative recording id skips the lookup and goes straight to adding a status item.
            if (item.recordingId >= 0) {
                // Attempt to find an existing message.
                val hash = BaseHistoryItem.buildContactKey(contact, item.recordingId)
                // The found item must be a TextHistoryItem2, or the cast throws.
                existing = history.findItemByHash(hash) as TextHistoryItem2?
            }
            // With no match, a status item is added. The new-item code further down therefore runs
            // only when addStatusItem returns null.
            if (existing == null) {
                existing = history.addStatusItem(
                    contact,
                    item.sessionId,
                    1,
                    item.startTime
                ) as TextHistoryItem2?
            }
            // With a payload the method always returns false, whether the transfer was applied,
            // canceled, or no item was found.
            if (hasPayload) {
                if (existing != null) {
                    val wrapper = HistoryItemWrapper(existing)
                    if (canceled) {
                        // Transfer state 3 marks the cancel, and no payload data is written.
                        history.updateTransferred(wrapper, 3)
                    } else {
                        // The payload is written through the wrapper first, then state 2 is set,
                        // then the incoming item is flushed.
                        wrapper.setPayload(fileName, blob, blocks, blockSize)
                        history.updateTransferred(wrapper, 2)
                        history.flushItem(wrapper)
                    }
                }
                return false
            }
            if (existing != null) {
                // An existing item yields its sent flag, and no recent is added.
                return existing.isSent
            }

            // Create the message.
            val picture = CachedHistoryItem()
            // The new item's channel is the current key id from crypto.
            picture.setChannel(crypto.keyId)
            picture.setUumid(item.imageUrl)
            picture.setTimestamp(item.startTime)
            picture.setChannelUser(ChannelUserImpl.FACTORY.createWithFullName(item.sessionId, item.fileName))
            picture.setTranscription(contact.name)
            picture.setTranscribed(contact is Channel)
            picture.setRecording(contact, item.recordingId)
            // New items start in transfer state 1, before any payload has been applied.
            picture.setTransferred(1)
            picture.setDuration(item.duration)
            // The item is added to the history first, then handed to the manager or, without one,
            // to the contact.
            history.addItem(picture)
            if (contactManager != null) {
                contactManager.canNotifyMessage(contact, picture)
            } else {
                contact.addHistoryItem(picture)
            }

            // Create a recents record.
            recent = RecentItem(picture.version,
                StringUtils.nullToEmpty(contact.id),
                item.startTime,
                picture.isIncoming,
                picture.text,
                contact.type,
                contact.name,
                contact.fullName,
                StringUtils.nullToEmpty(picture.channel))
        } else {
            // Outgoing recording.
            val hash = BaseHistoryItem.buildContactKey(contact, item.recordingId)
            // The outgoing lookup runs for any recording id, including negative ones, and expects
            // a ContactHistoryItem3. No placeholder item is added when nothing is found.
            val item3 = history.findItemByHash(hash) as ContactHistoryItem3?
            if (hasPayload) {
                if (item3 != null) {
                    val wrapper = HistoryEntryWrapper(item3)
                    if (canceled) {
                        history.updateTransferred(wrapper, 3)
                    } else {
                        // Outgoing items get the payload and state 2, then cancelItem, where
                        // incoming items are flushed instead.
                        wrapper.setPayload(fileName, blob, blocks, blockSize)
                        history.updateTransferred(wrapper, 2)
                        history.cancelItem(wrapper)
                    }
                }
                return false
            }
            if (item3 != null) {
                // An existing outgoing item returns its sent flag without touching recents.
                return item3.isSent
            }

            // Create status message.
            var status = ContactCachedHistoryItem()
            status.setTimestamp(item.startTime)
            status.setChannel(crypto.keyId)
            status.setFilePath(item.fileUrl)
            status.setTranscription(contact.name)
            status.setTranscribed(contact is Channel)
            status.setRecording(contact, item.recordingId)
            // The outgoing status item is hidden and is added only to the history, not to the
            // contact or the manager.
            status.setHidden(true)
            status.setTransferred(1)
            status.setDuration(item.duration)
            history.addItem(status)

            // Create recents record.
            recent = RecentItem(status.version,
                StringUtils.nullToEmpty(contact.id),
                item.startTime,
                status.isIncoming,
                status.text,
                contact.type,
                contact.name,
                contact.fullName,
                StringUtils.nullToEmpty(status.channel))
        }

        // The recent's contact is looked up in the active account's contact list, so with no
        // account, or no match, it is set to null.
        val contacts = getActiveAccount()?.contactList
        recent.setContact(contacts?.findContact(contact))
        recent.setLastActivity(item.startTime)
        recent.setAvatar(item.transcription)
        recent.setEnabled(true)
        // True is returned only on the paths that created a new item and its recent.
        recents.add(recent, existed = null)
        return true
    }
}
