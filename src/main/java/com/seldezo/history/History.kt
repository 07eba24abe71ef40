/*
 * Declares the history store for contact and channel items. It creates items of each kind (texts,
 * locations, pictures, calls, emergencies, channel admin events), looks them up by several keys,
 * pages them for a contact, updates send, transfer, review and read state, and deletes them.
 * Registered HistoryCallback listeners get items through onItem. Audio and image data come back
 * either directly (getAudioData, getImageData) or through the event objects passed to
 * setAudioListener and loadImage. Several bulk deletions take an onComplete Runnable instead of
 * returning a result.
 */
package com.seldezo.history

import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.images.ReferencedImage

interface History {
    val isSyncing: Boolean

    fun stop()

    /**
     * Upload is switched separately from the history as a whole; setEnabled pairs with isEnabled
     * for reading the state back.
     */
    fun setUploadEnabled(enabled: Boolean)

    fun setEnabled(enabled: Boolean)

    fun isEnabled(): Boolean

    // Outgoing items of the contact that stopped retrying start counting again.
    fun resetRetries(contact: Contact)

    // Sends the items again.
    fun retry(items: List<HistoryItem>)

    fun setAutoDelete(enabled: Boolean)

    /**
     * Returns one HistoryItemPage for the contact. Both loadUpTo keys and findId may be null, and
     * counter, when given, gives an Int per item through HistoryCounter.countItem.
     */
    fun loadHistory(contact: Contact, maxMessageCount: Int, loadUpToMessageId: String?, loadUpToMessageUumid: String?, typeMask: Int, findId: String?, counter: HistoryCounter?): HistoryItemPage

    fun hasRecentItems(type: Int, contact: Contact?, max: Int): Boolean

    /**
     * The argument is a timestamp in milliseconds, the same unit deleteOlderThan takes.
     */
    fun hasOlderItems(oldestTimestampMs: Long): Boolean

    fun flushItem(item: HistoryItem)

    /**
     * Returns null when nothing has that sid, unlike the findItemBy lookups below, which declare a
     * non-null result.
     */
    fun findItem(sid: String): HistoryItem?

    /**
     * The item of that contact, author, type and message id (the time the item was created with).
     */
    fun findItem(contact: Contact, author: String?, type: Int, messageId: Long): HistoryItem?

    fun getItemCount(): Int

    /**
     * Bytes of the stored voice messages.
     */
    fun getAudioSize(): Long

    /**
     * These three lookups are declared non-null, so an implementation must return an item or throw
     * for an unknown key; callers get no null to test.
     */
    fun findItemByUid(uid: String): HistoryItem

    fun findItemByServerId(serverId: String): HistoryItem

    fun findItemByHash(recordingHash: String): HistoryItem

    /**
     * The created item is returned so the caller can follow its sending state.
     */
    fun addTextMessageOut(text: String, contact: Contact, timestamp: Long, live: Boolean, recipients: Int): HistoryItem

    fun commitItem(item: HistoryItem)

    fun addStatusItem(contact: Contact, author: String, type: Int, timestamp: Long): HistoryItem

    /**
     * arrivalTime defaults to timestamp, so a call that leaves it out with timestamp 1000 stores
     * arrival 1000; Kotlin callers who skip it must name every argument after it.
     */
    fun addTextMessageIn(text: String, contact: Contact, timestamp: Long, arrivalTime: Long = timestamp, serverId: String?, recordingId: Long, author: ChannelUser?, recipients: Int, uumid: String?): HistoryItem

    fun addLocation(timestamp: Long, live: Boolean, contact: Contact, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?, uuid: String): HistoryItem

    fun addPictureItem(to: Contact, subchannel: String?, channelUser: String?, small: ByteArray?, large: ByteArray?, source: String?, timestamp: Long, timeTaken: Long, contentType: String?, downloaded: Int, live: Boolean, uuid: String?): HistoryItem

    fun addMessageIn(from: Contact, author: ChannelUser?, subchannel: String?, channelUser: String?, serverAddresses: Array<String>?, serverId: String?, source: String?, timeSent: Long, timeTaken: Long, contentType: String?, allowAddNew: Boolean, recordingId: Long, transferStatus: Int, reviewed: Int, downloaded: Int, reviewer: String?, serverIdSearch: Boolean, uumid: String?): HistoryItem

    fun addCallItem(type: Int, callId: Long, channel: String, caller: String?, incoming: Boolean, timestamp: Long): HistoryItem

    fun addEmergencyItem(type: Int, emergencyId: String?, incoming: Int): HistoryItem

    fun hasItem(username: String, network: String): Boolean

    /**
     * Both return holder objects; HistoryAudioData carries the item, an optional header, the
     * packet duration and an optional list of packets.
     */
    fun getImageData(message: HistoryItem, large: Boolean): HistoryImageData

    fun getAudioData(message: HistoryItem, raw: Boolean): HistoryAudioData

    fun markRead(message: HistoryItem)

    fun cancelItem(item: HistoryItem)

    /**
     * The events object receives onAudioPacket with the same fields HistoryAudioData holds, but
     * with a mutable packet list.
     */
    fun setAudioListener(message: HistoryItem, events: HistoryAudioEvents)

    fun loadImage(message: HistoryItem, events: HistoryImageEvents, large: Boolean, allowCache: Boolean)

    fun getMessageCount(): Int

    fun reload()

    fun getPath(): String

    fun findUserItem(contact: Contact, displayName: String): HistoryItem?

    fun getUserItems(contact: Contact): List<HistoryItem>?

    fun findUserItemBySid(username: String?, sid: String, incoming: Boolean): HistoryItem?

    fun findChannelItem(channel: String, sid: String?, incoming: Boolean): HistoryItem?

    fun findContactItem(user: String, sid: String, incoming: Boolean): HistoryItem?

    fun findRemoteItem(user: String, sid: String, incoming: Boolean): HistoryItem?

    fun findChannelItemBySid(channel: String, sid: String?, incoming: Boolean): HistoryItem?

    fun findItemById(id: String): HistoryItem?

    fun isUserBlocked(contact: Contact): Boolean

    fun getItemBySid(sid: String, incoming: Boolean): HistoryItem?

    fun setPaused(pause: Boolean)

    fun refresh()

    fun updateItemRetry(item: HistoryItem, increaseRetryCount: Boolean)

    fun updateTransferred(message: HistoryItem, transferred: Int)

    fun isLoading(): Boolean

    fun addChannelUsers(channel: Channel, names: Array<String>, displayNames: Array<String>)

    fun addChannelInvite(channel: Channel, names: Array<String>, displayNames: Array<String>, invitedBy: ChannelUser?, time: Long)

    fun deleteContactHistory(contact: Contact)

    /**
     * Here onComplete may be null, while deleteMessages and deleteItems require one.
     */
    fun deleteOlderThan(oldestTimestampMs: Long, onComplete: Runnable?)

    fun addEmergencyStart(channel: Channel, author: ChannelUser?, emergencyId: String, historyId: String, timestamp: Long)

    /**
     * endReason may be null; DisconnectReason.toCode turns null into 0 and DISCONNECT into 1.
     */
    fun addEmergencyEnd(channel: Channel, author: ChannelUser?, emergencyEnder: String?, emergencyId: String, historyId: String, timestamp: Long, endReason: DisconnectReason?)

    fun addEmergencyStatus(channel: Channel, emergencyId: String, historyId: String, timestamp: Long)

    fun addChannelRename(channel: Channel, name: String, renamedBy: ChannelUser?)

    fun addChannelEvent(channel: Channel, name: String)

    /**
     * Admin events the server reports for a channel (incoming items): admin is who made the
     * change (null when the server names nobody), name is the user it concerns. Durations are ms.
     */
    fun addBlockEvent(channel: Channel, admin: ChannelUser?, name: String, blocked: Boolean, duration: Long)

    fun addModeratorEvent(channel: Channel, admin: ChannelUser?, name: String, added: Boolean)

    fun addAdminEvent(channel: Channel, admin: ChannelUser?, name: String, added: Boolean)

    fun addTrustEvent(channel: Channel, admin: ChannelUser?, name: String, added: Boolean)

    fun addMuteEvent(channel: Channel, admin: ChannelUser?, name: String, muted: Boolean, duration: Long)

    fun addKickEvent(channel: Channel, admin: ChannelUser?, name: String)

    /**
     * Changes our own channel commands made (outgoing items).
     */
    fun addMuteChange(channel: Channel, name: String, muted: Boolean, duration: Long)

    fun addModeratorChange(channel: Channel, name: String, added: Boolean)

    fun addAdminChange(channel: Channel, name: String, added: Boolean)

    fun addTrustChange(channel: Channel, name: String, added: Boolean)

    fun addBlockChange(channel: Channel, name: String, blocked: Boolean, duration: Long)

    /**
     * The newest incoming item that user posted in the channel, or null.
     */
    fun getLatestItem(channel: String, user: String): HistoryItem?

    fun setActive(active: Boolean)

    fun setAdhocsEnabled(enabled: Boolean)

    fun setChannelsEnabled(enabled: Boolean)

    fun addUserItem(username: String?, sid: String, incoming: Boolean): HistoryItem?

    fun clearHistory(contact: Contact, onComplete: Runnable?)

    fun removeChannelUsers(channel: Channel, names: Array<String>, displayNames: Array<String>)

    fun setSilent(enable: Boolean)

    /**
     * The callback takes a nullable item, so it must handle the case where no item has that id.
     */
    fun observeItem(id: String, cb: (HistoryItem?) -> Unit)

    fun setUserMuted(contact: Contact, user: String?, add: Boolean)

    fun updateReview(message: HistoryItem, reviewed: Int, reviewer: String?)

    fun archiveItem(message: HistoryItem)

    fun setItemExposed(item: HistoryItem, exposed: Boolean)

    /**
     * Listeners registered here receive items through HistoryCallback.onItem until removeListener
     * is called with the same object.
     */
    fun addListener(callback: HistoryCallback)

    fun removeListener(callback: HistoryCallback)

    fun updateItemRetryTransferred(item: HistoryItem, increaseRetryCount: Boolean, transferred: Int)

    fun updateItemRetryDelayed(item: HistoryItem, increaseRetryCount: Boolean, delay: Boolean)

    /**
     * Unlike the plain update methods, the try variants return a Boolean telling the caller
     * whether the change took place.
     */
    fun tryUpdateStatus(message: HistoryItem, status: Int, time: Long): Boolean

    fun tryUpdateStatusWithRecipients(message: HistoryItem, status: Int, time: Long, recipients: Int): Boolean

    /**
     * Carries together the arguments that updateItemRetryTransferred and updateItemRetryDelayed
     * take separately.
     */
    fun tryUpdateItemRetry(item: HistoryItem, increaseRetryCount: Boolean, transferred: Int, delay: Boolean): Boolean

    fun addItem(item: HistoryItem)

    fun updateDownloaded(message: HistoryItem, downloaded: Int)

    /**
     * image may be null; large picks which of the two image sizes is meant.
     */
    fun setImage(id: String, large: Boolean, image: ReferencedImage?)

    /**
     * Stores the small and large picture data of an existing item; a null part is left as it is.
     */
    fun updateThumbnails(message: HistoryItem, small: ByteArray?, large: ByteArray?)

    fun deleteItem(item: HistoryItem)

    fun removeUserItems(contact: Contact, user: String)

    /**
     * Results are appended to the caller's list, not returned; the five flags pick the item kinds
     * to include, and thresholdTime and maxCount bound the search.
     */
    fun collectMatchingItems(thresholdTime: Long, maxCount: Int, found: MutableList<HistoryItem>, images: Boolean, alerts: Boolean, audios: Boolean, locations: Boolean, texts: Boolean)

    fun deleteMessages(mask: Int, deleteFiles: Boolean, onComplete: Runnable)

    fun updateServerAddresses(message: HistoryItem, serverAddresses: Array<String>?, serverId: String?, contentType: String?, transferred: Int)

    /**
     * Takes the same arguments as updateServerAddresses plus a status.
     */
    fun updateServerAddressesStatus(message: HistoryItem, serverAddresses: Array<String>?, serverId: String?, contentType: String?, transferred: Int, status: Int)

    fun deleteItems(messages: List<HistoryItem>, onComplete: Runnable)
}
