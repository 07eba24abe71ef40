/*
 * Holds the fields shared by every pin and converts a pin to and from a history item.
 * toHistoryItem builds a sender from the author fields and decides the direction. It then asks a
 * subclass for the concrete item through createHistoryItem and copies these fields onto that item.
 * populateFrom goes the other way, filling the fields from an existing history item. The timestamp
 * fields hold seconds, so they are multiplied by 1000 on the way out and divided by 1000 on the
 * way in. currentSubchannel reads the globally selected contact through ServiceLocator.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ChannelUserImpl
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.ServiceLocator
import com.seldezo.history.HistoryItem

/**
 * The subchannel selected with the contact, when it is the selected contact.
 */
internal val Contact.currentSubchannel: String?
    get() = ServiceLocator.contactSelector.selectedContact.takeIf { it.contact?.matchesName(this) == true }?.subchannel

/**
 * The generated adapter covers only the fields declared here; payload is marked ignore, so it
 * never appears in JSON and must be set in code.
 */
@JsonClass(generateAdapter = true)
open class PinBase {
    @Json(name = "uid") var serverId: String? = null
    @Json(name = "uumid") var uumid = ""
    @Json(name = "sts") var sentTimestamp = 0L
    @Json(name = "ts") var eventTimestamp = 0L
    @Json(name = "timestamp") var timestamp = 0L
    @Json(name = "author") var author = ""
    @Json(name = "author_full_name") var authorFullName = ""
    @Json(name = "call_id") var dispatchCallId = 0L
    @Json(name = "rid") var recordingId = 0L
    @Json(name = "recipients") var recipientCount = 0
    @Json(name = "emergency_id") var emergencyId: String? = null
    @Json(ignore = true) var payload: ByteArray? = null

    /**
     * Subclasses override this to build their concrete item. The base version returns null, which
     * makes toHistoryItem return null for a plain PinBase without touching ServiceLocator beyond
     * the key id.
     */
    open fun createHistoryItem(
        authorUser: ChannelUser,
        incoming: Boolean,
        contact: Contact,
        account: Account,
        localId: String
    ): HistoryItem? = null

    /**
     * Returns null whenever createHistoryItem does; otherwise the item the subclass built, with
     * the pin fields applied after the subclass's own setup, so any setter called in both places
     * ends with the value set here.
     */
    fun toHistoryItem(contact: Contact, account: Account): HistoryItem? {
        val sender = ChannelUserImpl.FACTORY.createWithCrosslink(
            author,
            authorFullName,
            0,
            0,
            null,
            null
        )

        // The direction comes from a string comparison: author "ops" with display label "ops" is
        // outgoing, and any other author is incoming.
        val incoming = account.displayLabel != author
        // The `!!` throws NullPointerException when no key id is available, before any history
        // item is created.
        val localId = ServiceLocator.crypto.getKeyId()!!

        return createHistoryItem(
            authorUser = sender,
            incoming = incoming,
            contact = contact,
            account = account,
            localId = localId
        )?.apply {
            // Pin fields are qualified where the history item has a property of the same name
            setText(this@PinBase.serverId)
            setChannel(localId)
            setSid(this@PinBase.uumid)
            setTransferred(2)
            // Null unless the contact is the one currently selected, in which case it is the
            // selector's subchannel.
            setUumid(contact.currentSubchannel)
            setArrivalTime(dispatchCallId)
            setTranscriptionLanguage(authorFullName)
            setRecording(contact, recordingId)
            setIsHidden(true)
            setRecipients(recipientCount)
            setServerId(this@PinBase.emergencyId)
            // Seconds become milliseconds here, so a timestamp of 12 becomes 12000; eventTimestamp
            // is scaled the same way on the next line.
            setTimeSent(timestamp * 1000)
            setStatusTime(0, eventTimestamp * 1000)
        }
    }

    /**
     * Fills this pin in place from a history item; it is the inverse path used by
     * PinImage.fromHistoryItem after its own fields are set.
     */
    fun populateFrom(historyItem: HistoryItem, currentUsername: String) {
        val user = historyItem.getAuthor()
        // An item with no author counts as written by the current user, so both names fall back to
        // currentUsername; with an author present, the fallback applies only when its own values
        // are null.
        val isCurrentUser = user == null || user.name == currentUsername

        val fromName = user?.name ?: if (isCurrentUser) currentUsername else ""
        val fromDisplayName = user?.displayName ?: if (isCurrentUser) currentUsername else ""

        serverId = historyItem.getReviewer()
        // uumid is non-null, so a missing emergency id is stored as an empty string rather than
        // null.
        uumid = historyItem.getEmergencyId() ?: ""
        // Integer division drops the milliseconds, so 1999 becomes 1. sentTimestamp and timestamp
        // both come from the last-modified time.
        sentTimestamp = historyItem.getLastModified() / 1000
        eventTimestamp = historyItem.getServerTime() / 1000
        timestamp = historyItem.getLastModified() / 1000
        author = fromName
        authorFullName = fromDisplayName
        dispatchCallId = historyItem.getArrivalTime()
        recordingId = historyItem.getDuration()
        recipientCount = historyItem.getPosition()
        emergencyId = historyItem.getSid()
    }
}
