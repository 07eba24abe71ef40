/*
 * Declares the contract for the Recents list: loading, saving and clearing it, looking up entries
 * and their contacts, and recording history events such as text, audio, image, file, location and
 * emergency messages for a contact. Most per-message updates are keyed by a contact plus a history
 * id, and transcriptions by a server id. Selection and next/previous navigation work over the
 * sorted items. Listeners attach through addEventListener and through addCallback/removeCallback.
 */
package com.seldezo.recents

import com.seldezo.accounts.Account
import com.seldezo.contacts.BaseContact
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.Recent
import com.seldezo.core.images.ReferencedImage
import com.seldezo.history.DisconnectReason
import com.seldezo.history.History
import com.seldezo.history.HistoryImageEvents
import com.seldezo.history.HistoryItem
import com.seldezo.transcriptions.Transcription
import com.seldezo.util.BooleanHolder

/**
 * A list of "recent" messages displayed on the "Recents" page.
 */
interface Recents {
    fun load()

    /**
     * Lets callers check whether the list has been loaded before using lookups.
     */
    fun isLoaded(): Boolean

    /**
     * Subscribe to any events this component has
     */
    fun addEventListener(events: RecentsEvents)

    /**
     * Every lookup returns a nullable result, so callers must handle the case where nothing
     * matches.
     */
    fun getRecentById(contactId: String): Recent?

    fun getRecentByName(contactName: String, channel: Boolean): Recent?

    fun getRecentByChannelAndAuthor(channel: String, author: String): Recent?

    /**
     * Finds a recent object for the given contact, returns null if one does not exist.
     */
    fun getRecent(contact: Contact): Recent?

    fun removeById(contactId: String): Boolean

    /**
     * Returns the contact for an id, not its Recent entry; use getRecentById for the entry.
     */
    fun getContactById(contactId: String): Contact?

    fun isEmpty(): Boolean

    /**
     * getSelectedContact returns a Contact, while getSelectedItem returns the wider BaseContact,
     * the same element type that getItems lists.
     */
    fun getSelectedContact(): Contact?

    fun getSelectedItem(): BaseContact?

    fun getItems(): List<BaseContact>

    /**
     * hasContact, isContactListed and isInRecents all take a Contact and return a Boolean;
     * nextContact and previousContact are documented against isContactListed.
     */
    fun hasContact(contact: Contact): Boolean

    /**
     * The channel flag is part of the lookup here, as in getRecentByName.
     */
    fun findContactByName(contactName: String, channel: Boolean): Contact?

    fun addContactEvent(contactName: String, contactType: Int, historyId: String?)

    /**
     * Resolves the contact that owns a history item.
     */
    fun findContactByHistoryItem(item: HistoryItem): Contact?

    fun findRecentByHistoryId(contact: Contact?, historyId: String?): Recent?

    fun refresh()

    /**
     * Uses the same retry and transferred arguments as updateRetryStateWithTransferred, but also
     * returns a Boolean.
     */
    fun retrySend(contact: Contact, historyId: String, increaseRetryCount: Boolean, transferred: Int): Boolean

    /**
     * The selectable contact before this one in the sorted recents, wrapping around; null if none.
     */
    fun previousContact(contact: Contact?): Contact?

    fun save()

    /**
     * The server id is matched within the given contact only.
     */
    fun getRecentByServerId(contact: Contact, serverId: String): Recent?

    fun updateRetryState(contact: Contact?, historyId: String?, increaseRetryCount: Boolean)

    /**
     * Unlike updateSendState, contact and historyId are nullable here.
     */
    fun updateRetryStateWithTransferred(contact: Contact?, historyId: String?, increaseRetryCount: Boolean, transferred: Int)

    fun updateSendState(contact: Contact, historyId: String, increaseRetryCount: Boolean)

    /**
     * large selects which image size the bytes belong to, matching the small/large pairs in
     * addImageMessage and add.
     */
    fun setImageData(contact: Contact, historyId: String, large: Boolean, data: ByteArray)

    fun addFileMessage(
        contact: Contact,
        historyId: String,
        serverAddresses: Array<String>?,
        serverId: String?,
        contentType: String?,
        transferred: Int
    )

    /**
     * Same as addFileMessage, plus an explicit status value.
     */
    fun addFileMessageWithStatus(
        contact: Contact,
        historyId: String,
        serverAddresses: Array<String>?,
        serverId: String?,
        contentType: String?,
        transferred: Int,
        status: Int
    )

    fun updateTransferred(contact: Contact, historyId: String, transferred: Int)

    /**
     * Transcriptions are keyed by server id, not by history id.
     */
    fun setTranscription(contact: Contact, serverId: String, transcription: Transcription?)

    fun setTranscriptionLanguage(contact: Contact, serverId: String, language: String?)

    // <editor-fold desc="Some more recent history methods">
    fun addEmergency(channel: Channel, time: Long, author: ChannelUser, emergencyId: String?, historyId: String?)

    /**
     * Channel-level variant that takes no ChannelUser author.
     */
    fun addChannelEmergency(channel: Channel, time: Long, emergencyId: String?, historyId: String?)

    /**
     * The argument order differs from addChannelEmergencyEnd, which puts author before time, so
     * take care with positional arguments.
     */
    fun addEmergencyEnd(channel: Channel, time: Long, author: ChannelUser?, emergencyEnder: String?, emergencyId: String?, historyId: String?, reason: DisconnectReason?)

    fun addChannelEmergencyEnd(channel: Channel, author: ChannelUser?, time: Long, emergencyId: String?, historyId: String?, reason: DisconnectReason?)

    fun addLocation(contact: Contact, time: Long, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?, historyId: String?)

    /**
     * Same as addLocation, plus an optional channel author.
     */
    fun addLocationFromAuthor(contact: Contact, author: ChannelUser?, time: Long, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?, historyId: String?)

    /**
     * Takes a recipient count, whereas addAuthorAudioMessage takes an author instead.
     */
    fun addAudioMessage(
        contact: Contact,
        subchannel: String?,
        channelUser: String?,
        time: Long,
        historyId: String,
        serverId: String?,
        status: Int,
        recipient: Int,
        emergencyId: String?
    )

    fun addAuthorAudioMessage(
        contact: Contact,
        author: ChannelUser?,
        subchannel: String?,
        channelUser: String?,
        time: Long,
        historyId: String,
        serverId: String?,
        status: Int,
        emergencyId: String?
    )

    /**
     * small and large are separate image byte arrays, and either may be null.
     */
    fun addImageMessage(
        contact: Contact,
        subchannel: String?,
        channelUser: String?,
        time: Long,
        text: String?,
        historyId: String,
        source: String?,
        small: ByteArray?,
        large: ByteArray?,
        contentType: String?
    )

    fun addTextMessage(contact: Contact, time: Long, text: String, historyId: String, recipients: Int)

    /**
     * The level variants add an Int level to the matching text message calls.
     */
    fun addTextMessageWithLevel(
        contact: Contact,
        time: Long,
        text: String,
        historyId: String,
        level: Int,
        recipients: Int
    )

    /**
     * The author variants add a server id and an optional author.
     */
    fun addAuthorTextMessage(
        contact: Contact,
        time: Long,
        text: String,
        historyId: String,
        serverId: String?,
        author: ChannelUser?,
        recipients: Int
    )

    fun addAuthorTextMessageWithLevel(
        contact: Contact,
        time: Long,
        text: String,
        historyId: String,
        serverId: String?,
        level: Int,
        author: ChannelUser?,
        recipients: Int
    )
    // </editor-fold>

    fun add(item: Recent, smallImage: ByteArray? = null, largeImage: ByteArray? = null, existed: BooleanHolder? = null)

    /**
     * Unlike add, takes no image data and no existed holder.
     */
    fun update(item: Recent)

    fun addCallback(callback: RecentsCallback)

    /**
     * Returns a Boolean result for the given account.
     */
    fun loadAccount(account: Account): Boolean

    /**
     * The selectable contact after this one in the sorted recents, wrapping around; null if none.
     * Use isContactListed to test whether a contact is listed.
     */
    fun nextContact(contact: Contact?): Contact?

    fun isContactListed(contact: Contact): Boolean

    fun isInRecents(contact: Contact): Boolean

    fun markHistoryItemRead(contact: Contact?, historyId: String?)

    /**
     * large chooses which image size to load into the given history.
     */
    fun loadImages(recent: Recent, events: HistoryImageEvents, history: History, large: Boolean)

    fun setImage(id: String, image: ReferencedImage?)

    /**
     * clear, removeAll and deleteAll all reset the list; only deleteAll is documented as erasing
     * images and saving.
     */
    fun clear()

    fun removeCallback(callback: RecentsCallback)

    /**
     * Selects recents by username, with an optional network URL.
     */
    fun deleteRecents(username: String, networkUrl: String?)

    fun removeHistoryItem(contact: Contact, historyId: String)

    fun refreshHistoryItem(contact: Contact, historyId: String)

    /**
     * Returns a Boolean result for the new background state.
     */
    fun setBackground(background: Boolean): Boolean

    /**
     * Both methods take a cutoff timestamp. Only hasOlderItems returns a result.
     */
    fun removeOlderThan(oldestTimestampMs: Long)

    fun hasOlderItems(oldestTimestampMs: Long): Boolean

    /**
     * contact and historyId are nullable here but not in the recipients variant.
     */
    fun updateStatus(contact: Contact?, historyId: String?, status: Int, time: Long): Boolean

    fun updateStatusWithRecipients(contact: Contact, historyId: String, status: Int, time: Long, recipients: Int): Boolean

    /**
     * Empties the list, erasing the recents' images, and saves it.
     */
    fun deleteAll()

    /**
     * Binds every recent to a contact of the current contact list and drops those without one or
     * past the limit.
     */
    fun bindContacts()

    fun removeContact(contact: Contact?): Boolean

    fun removeAll()

    fun removeAdhocs()
}
