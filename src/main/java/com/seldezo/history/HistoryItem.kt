/*
 * Declares one history entry as the store and player see it: identity (id, sid, server id, uumid),
 * direction, owner contact or channel and author, content (text, location, audio timing,
 * pictures), and delivery state (status with time and recipients, retries, transfer, download,
 * review, read and play state). Most state has a getter and setter pair, so implementations keep
 * it mutable. The store's update methods take these items as arguments.
 */
package com.seldezo.history

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.pin.PinnedStoredData

interface HistoryItem {
    fun hasUumid(uumid: String): Boolean

    /**
     * matchesId and hasUumid test one key against the item, while getId returns its own id.
     */
    fun matchesId(id: String): Boolean

    fun getId(): String

    fun isDeleted(): Boolean

    fun getContentType(): String

    /**
     * Direction is asked through two separate methods rather than derived from one flag here.
     */
    fun isOutgoing(): Boolean

    fun isIncoming(): Boolean

    fun isFromContact(contact: Contact?): Boolean

    fun getChannel(): String

    fun getContactName(): String?

    /**
     * True when the item belongs to a channel rather than to a single contact.
     */
    fun isChannelItem(): Boolean

    fun getAuthorName(): String?

    fun getAuthorCustomName(): String?

    fun getUserName(): String

    /**
     * The getter may return null, while setSid requires a non-null value.
     */
    fun getSid(): String?

    fun getStatus(): Int

    fun isSaved(): Boolean

    fun getAuthor(): ChannelUser?

    fun getText(): String

    fun getLatitude(): Double

    fun getLongitude(): Double

    fun isLive(): Boolean

    fun getReverseGeocodedLocation(): String?

    fun getAccuracy(): Double

    fun getEmergencyId(): String?

    fun getPinnedData(): PinnedStoredData?

    fun getPosition(): Int

    fun getDuration(): Long

    fun getPlayCount(): Int

    fun getSize(): Int

    fun getStatusRecipients(): Int

    fun getStatusTime(): Long

    fun getRetryCount(): Int

    fun isAllowCache(): Boolean

    /**
     * Nullable on read, but setServerAddresses takes a non-null array.
     */
    fun getServerAddresses(): Array<String>?

    fun isSending(): Boolean

    fun getDownloaded(): Int

    fun getTransferred(): Int

    fun isBusy(): Boolean

    fun getReviewed(): Int

    fun getReviewer(): String

    fun setChannel(name: String)

    fun setUserName(name: String)

    fun setSid(sid: String)

    fun setRetryCount(retryCount: Int)

    fun setServerAddresses(addresses: Array<String>)

    fun setDownloaded(value: Int)

    fun setTransferred(value: Int)

    fun setSending(isSending: Boolean)

    /**
     * reviewer may be null here, yet getReviewer declares a non-null result.
     */
    fun setReviewed(reviewed: Int, reviewer: String?)

    fun getSubchannel(): String

    fun getArrivalTime(): Long

    fun getTimestamp(): Long

    fun getTimeSent(): Long

    fun getTranscription(): String

    fun getPriority(): Int

    fun getLastModified(): Long

    fun getType(): Int

    fun getVersion(): Int

    fun getServerTime(): Long

    fun getRecipients(): Int

    fun setRecipients(recipients: Int)

    fun getTimeTaken(): Long

    fun setServerId(uuid: String?)

    fun getLastPlayed(): Long

    fun isHidden(): Boolean

    fun hasCaches(): Boolean

    fun isRemote(): Boolean

    fun clearCaches()

    fun getJson(): String?

    fun isTranslated(): Boolean

    fun setRead(read: Boolean)

    fun isEncrypted(): Boolean

    fun sendCommand(cmd: String)

    fun isRead(): Boolean

    /**
     * Sets status and its time in one call; setStatus changes only the status.
     */
    fun setStatusTime(status: Int, time: Long)

    fun setStatus(status: Int)

    fun setLive(live: Boolean)

    fun setLatitude(latitude: Double)

    fun setLongitude(longitude: Double)

    fun setAccuracy(accuracy: Double)

    fun setEmergencyId(emergencyId: String?)

    fun setTranslated(translated: Boolean)

    fun setTranscribed(transcribed: Boolean)

    fun setText(text: String?)

    fun setFilePath(filePath: String?)

    fun setTimeSent(timeSent: Long)

    fun setTranscription(transcription: String?)

    fun setTranscriptionLanguage(language: String?)

    fun setUumid(uuid: String?)

    fun isOlderThan(serverTime: Long) : Boolean

    fun setIsHidden(hide: Boolean)

    fun isActive(): Boolean

    fun isEmpty(): Boolean

    fun isTranscribed(): Boolean

    fun setDeleted(isDeleted: Boolean)

    fun setRecording(contact: Contact?, recordingId: Long)

    fun setArrivalTime(arrivalTime: Long)

    fun isReady(): Boolean

    fun setDuration(duration: Long)

    fun isInRange(position: Int, size: Int) : Boolean

    /**
     * Declared non-null, so an implementation must return a Contact or throw.
     */
    fun resolveContact(contactList: ContactList) : Contact

    fun setPinnedData(data: PinnedStoredData?)

    /**
     * Compares with another item rather than with a key, unlike matchesId.
     */
    fun isSameItem(other: HistoryItem): Boolean

    fun isPinned(): Boolean

    fun isPlayed(): Boolean

    fun isDownloading(): Boolean

    fun setLastPlayed(lastPlayed: Long)
}
