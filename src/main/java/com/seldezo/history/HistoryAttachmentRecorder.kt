/*
 * Decrypts a record's thumbnail and image bytes, adds the record to the history as an incoming
 * message or an outgoing picture, attaches the decoded thumbnails to the new item, and then adds a
 * recents entry that carries the same thumbnails. The direction is chosen by comparing the
 * record's session id with the active account's name. The History comes from the provider on each
 * call. Any null history, or a null result from the history's add method, ends the call with
 * nothing added to recents.
 */
package com.seldezo.history

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.history.EncryptedPayload
import com.seldezo.client.recents.RecentItem
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.Recent
import com.seldezo.core.ServiceLocator
import com.seldezo.recents.Recents
import com.seldezo.util.StringUtils
import javax.inject.Inject
import javax.inject.Provider

/**
 * Records a picture with its thumbnail into collections.
 *
 * @property [historyProvider] History provider.
 * @property [getActiveAccount] Active account provider.
 * @property [recents] Recents collection.
 */
class HistoryAttachmentRecorder @Inject constructor(
    private val historyProvider: Provider<History?>,
    private val getActiveAccount: GetActiveAccountUseCase,
    private val recents: Recents,
) {

    /**
     * Records a picture to the history and adds it to the recents list.
     *
     * @param [item] History record.
     * @param [thumbnailResponse] Encoded thumbnails.
     * @param [imageResponse] Encoded image.
     * @param [contact] Contact the picture belongs to.
     * @param [contactManager] Contact manager.
     */
    fun addHistoryWithAttachments(
        item: HistoryRecord,
        thumbnailResponse: Array<ByteArray?>?,
        imageResponse: Array<ByteArray?>?,
        contact: Contact,
        contactManager: ContactManager?
    ) {
        // Decryption runs before the history is fetched. A null payload leaves both thumbnail
        // values null, and the items are still recorded without thumbnails.
        val payload = EncryptedPayload.decrypt(item, thumbnailResponse, imageResponse)
        val environment = ServiceLocator.networkCoreEnvironment
        // Returning here leaves no trace of the record, even though the payload was already
        // decrypted.
        val history = historyProvider.get() ?: return
        // The payload's primary part is stored as the thumbnail data and its secondary part as the
        // thumbnail, in that order, in both the history and recents calls.
        val thumbnailData = payload?.primary
        val thumbnail = payload?.secondary
        var historyItem: HistoryItem

        // Get server address.
        val address = environment.getCurrentSupernode()
        // A single "host:port" entry. A null supernode makes both template values print as null,
        // giving "null:null".
        val serverAddress = arrayOf("${address?.host}:${address?.port}")

        // Determine item direction.
        var recent: Recent? = null
        // A record whose session id differs from the active account's name is treated as incoming.
        // With no active account the name is null, so any non-null session id is treated as
        // incoming.
        if (item.sessionId != getActiveAccount()?.name) {
            // Incoming picture.
            historyItem = history.addMessageIn(
                contact,
                ChannelUserImpl.FACTORY.createFromName(item.sessionId),
                null,
                null,
                serverAddress,
                item.transcription,
                item.subtitle,
                item.startTime,
                item.size,
                item.title,
                true,
                item.recordingId,
                1,
                1,
                2,
                null,
                true,
                item.imageUrl
            ) ?: return
            // With a manager, the item goes through canNotifyMessage and its result is ignored.
            // Without one, the item is added straight to the contact.
            if (contactManager != null) {
                contactManager.canNotifyMessage(contact, historyItem)
            } else {
                contact.addHistoryItem(historyItem)
            }
            // Thumbnails are attached only after the item has been handed to the manager or the
            // contact.
            history.updateThumbnails(historyItem, thumbnailData, thumbnail)
            // Both branches end the item in transfer state 2.
            historyItem.setTransferred(2)
            // The recent's incoming flag is the negation of the item's outgoing flag, and null
            // contact id or channel values become empty strings.
            recent = RecentItem(
                historyItem.getVersion(),
                StringUtils.nullToEmpty(contact.id),
                item.startTime,
                !historyItem.isOutgoing(),
                historyItem.getText(),
                contact.type, contact.name, contact.fullName,
                StringUtils.nullToEmpty(historyItem.getChannel())
            )
        } else {
            // Outgoing image.
            historyItem = history.addPictureItem(
                contact,
                null,
                null,
                null,
                null,
                item.subtitle,
                item.startTime,
                item.size,
                item.title,
                2,
                false,
                item.imageUrl
            ) ?: return
            // The recording id is set on the new outgoing item before any status, review or
            // address update uses it.
            historyItem.setRecording(contact, item.recordingId)
            historyItem.setTransferred(2)
            history.tryUpdateStatusWithRecipients(
                historyItem, if (contact is UserContact) {
                    // User contacts get status 2 and every other contact type gets 3, both stamped
                    // with the record's start time and quality.
                    2
                } else {
                    3
                }, item.startTime, item.quality
            )
            // The review, the server addresses with transcription and title, and then the
            // thumbnails are applied in this order to the outgoing item.
            history.updateReview(historyItem, 1, null)
            history.updateServerAddresses(historyItem, serverAddress, item.transcription, item.title, 1)
            history.updateThumbnails(historyItem, thumbnailData, thumbnail)
            recent = RecentItem(
                historyItem.getVersion(),
                StringUtils.nullToEmpty(contact.id),
                item.startTime,
                !historyItem.isOutgoing(),
                historyItem.getText(),
                contact.type, contact.name, contact.fullName,
                StringUtils.nullToEmpty(historyItem.getChannel())
            )
        }

        // Add new entry or update recents if available.
        if (recent != null) {
            // The recent is tied to the contact, takes the record's transcription as its avatar
            // and its start time as its last activity, and is enabled before it is stored.
            recent.setContact(contact)
            recent.setAvatar(item.transcription)
            recent.setLastActivity(item.startTime)
            recent.setEnabled(true)
            // Unlike the other recorders, this one passes the decoded thumbnails along with the
            // recent.
            recents.add(recent, thumbnailData, thumbnail, null)
        }
    }
}
