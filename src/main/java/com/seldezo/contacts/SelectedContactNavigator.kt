/*
 * Moves the current selection through contacts when buttons are pressed. selectNext and
 * selectPrevious read a list mode from one of two config settings, depending on whether the
 * request comes from the channel selector, and dispatch to a per-list method. Those methods ask
 * the client's recents or contacts provider for a neighbour of the selected contact. In indexed
 * mode they instead walk a sorted list of contacts whose display names begin with a two-digit
 * number. Every path ends in selectAndAnnounce, which starts talking to the contact through the
 * client and optionally announces it. Each method returns false when the client, provider or
 * neighbour is missing.
 */
package com.seldezo.contacts

import com.seldezo.client.core.SelectedContactState
import com.seldezo.config.Config
import com.seldezo.core.Alerter
import com.seldezo.core.AppSection
import com.seldezo.core.ScreenType
import com.seldezo.core.ServiceLocator
import com.seldezo.core.TtsAnnounceEvents
import com.seldezo.pttbuttons.ContactListType
import com.seldezo.platform.ClientHolder
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

/**
 * Coordinates contact navigation, selection, and "select next/prev" behavior
 */
class SelectedContactNavigator @Inject constructor(
    private val alerterProvider: Lazy<Alerter>,
    private val configProvider: Provider<Config>,
) : ContactSelector {

    /**
     * Returns false when there is no client.
     */
    override fun setSelectedContact(
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
        events: AppSection,
        returnTarget: ScreenType,
    ): Boolean {
        // The result is whatever startTalkingFrom reports, and the selection methods below treat
        // it as success.
        val client = ClientHolder.client ?: return false
        return client.startTalkingFrom(
            contact,
            subchannel,
            channelUser,
            events,
            returnTarget,
        )
    }

    override fun selectPreviousRecent(
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        val client = ClientHolder.client ?: return false
        val recents = client.recents ?: return false
        // The current contact is read from the client's state registry through selectedContact.
        val next = recents.previousContact(selectedContact.contact)
        return next?.let { selectAndAnnounce(it, sourcePage, announce, announceEvents) } ?: false
    }

    override fun selectNextUser(
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        val client = ClientHolder.client ?: return false
        val contactsProvider = client.contactsProvider ?: return false
        val next = contactsProvider.nextContact(selectedContact.contact)
        return next?.let { selectAndAnnounce(it, sourcePage, announce, announceEvents) } ?: false
    }

    override fun selectNextRecent(
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        val client = ClientHolder.client ?: return false
        val recents = client.recents ?: return false
        val next = recents.nextContact(selectedContact.contact)
        return next?.let { selectAndAnnounce(it, sourcePage, announce, announceEvents) } ?: false
    }

    override fun selectPreviousIndexedContact(
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        // An offset of -1 steps back in the indexed list, wrapping from the first entry to the
        // last.
        val next = findAdjacentContact(selectedContact.contact, -1)
        return next?.let { selectAndAnnounce(it, sourcePage, announce, announceEvents) } ?: false
    }

    override fun selectNext(
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        // Requests from the channel selector use its own setting; all other sources use the PTT
        // button setting.
        val mode = if (sourcePage == AppSection.ChannelSelector) {
            readChannelSelectorMode()
        } else {
            readPttButtonMode()
        }
        ServiceLocator.logger.info("(BUTTONS) Switching to next $mode")
        // Any list type not handled below gives false without changing the selection.
        return when (mode) {
            ContactListType.RECENTS ->
                selectNextRecent(sourcePage, announce, announceEvents)
            ContactListType.CHANNELS ->
                selectNextChannel(sourcePage, announce, announceEvents)
            ContactListType.USERS ->
                selectNextUser(sourcePage, announce, announceEvents)
            ContactListType.INDEXED ->
                selectNextIndexedContact(sourcePage, announce, announceEvents)
            else -> false
        }
    }

    override fun selectNextIndexedContact(
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        val next = findAdjacentContact(selectedContact.contact, 1)
        return next?.let { selectAndAnnounce(it, sourcePage, announce, announceEvents) } ?: false
    }

    override fun selectNextChannel(
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        val client = ClientHolder.client ?: return false
        val contactsProvider = client.contactsProvider ?: return false
        val next = contactsProvider.nextInvitedContact(selectedContact.contact)
        return next?.let { selectAndAnnounce(it, sourcePage, announce, announceEvents) } ?: false
    }

    override fun selectPrevious(
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        val mode = if (sourcePage == AppSection.ChannelSelector) {
            readChannelSelectorMode()
        } else {
            readPttButtonMode()
        }
        ServiceLocator.logger.info("(BUTTONS) Switching to previous $mode")
        return when (mode) {
            ContactListType.RECENTS ->
                selectPreviousRecent(sourcePage, announce, announceEvents)
            ContactListType.CHANNELS ->
                selectPreviousChannel(sourcePage, announce, announceEvents)
            ContactListType.USERS ->
                selectPreviousUser(sourcePage, announce, announceEvents)
            ContactListType.INDEXED ->
                selectPreviousIndexedContact(sourcePage, announce, announceEvents)
            else -> false
        }
    }

    override fun selectPreviousUser(
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        val client = ClientHolder.client ?: return false
        val contactsProvider = client.contactsProvider ?: return false
        // The previous user comes from firstContactInOrder relative to the current contact.
        val next = contactsProvider.firstContactInOrder(selectedContact.contact)
        return next?.let { selectAndAnnounce(it, sourcePage, announce, announceEvents) } ?: false
    }

    override val selectedContact: SelectedContact
        get() = ClientHolder.client?.stateRegistry ?: SelectedContactState()

    override val hasSelection: Boolean
        get() = !selectedContact.isEmpty

    /**
     * Only contacts with a valid two-digit prefix are kept, then sorted by display name, so 03
     * Yard comes before 12 Dock.
     */
    private fun sortedContacts(): List<Contact> {
        val client = ClientHolder.client ?: return emptyList()
        val contactsProvider = client.contactsProvider ?: return emptyList()
        val contacts = ArrayList<Contact>()
        contactsProvider.forEachContact { contact ->
            collectIndexed(contacts, contact)
        }
        return contacts.sortedWith(ContactSortComparator())
    }

    private fun readChannelSelectorMode(): ContactListType {
        val setting = configProvider.get().stringSetting33
        // Unrecognised or missing values fall back to indexed mode here, unlike the PTT button
        // setting, which falls back to recents.
        return when (setting.value) {
            "users" -> ContactListType.USERS
            "recents" -> ContactListType.RECENTS
            "channels" -> ContactListType.CHANNELS
            else -> ContactListType.INDEXED
        }
    }

    override fun selectIndexedContact(
        index: Int,
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        val contact = findContactByIndex(index)
        return contact?.let { selectAndAnnounce(it, sourcePage, announce, announceEvents) } ?: false
    }

    override fun selectPreviousChannel(
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        val client = ClientHolder.client ?: return false
        val contactsProvider = client.contactsProvider ?: return false
        // The previous channel is taken from previousContact rather than from an invited-only
        // lookup.
        val next = contactsProvider.previousContact(selectedContact.contact)
        return next?.let { selectAndAnnounce(it, sourcePage, announce, announceEvents) } ?: false
    }

    private fun findAdjacentContact(selectedContact: Contact?, offset: Int): Contact? {
        val list = sortedContacts()
        if (list.isEmpty()) {
            return null
        }
        // indexOf gives -1 when the current contact is null or not indexed, so +1 lands on the
        // first entry and -1 wraps to the last. With three entries and the selection at index 2,
        // +1 gives 3, which wraps to 0.
        var index = list.indexOf(selectedContact) + offset
        if (index < 0) {
            index = list.size - 1
        } else if (index >= list.size) {
            index = 0
        }
        return list[index]
    }

    private fun selectAndAnnounce(
        contact: Contact,
        sourcePage: AppSection,
        announce: Boolean,
        announceEvents: TtsAnnounceEvents?,
    ): Boolean {
        // Subchannel and channel user are null and the return target is left to its default; the
        // announcement is made only after the client accepts the selection.
        if (setSelectedContact(contact, null, null, sourcePage)) {
            if (announce) {
                alerterProvider.get().announceContact(contact, announceEvents)
            }
            return true
        }
        return false
    }

    private fun findContactByIndex(index: Int): Contact? {
        // Negative indexes cannot match any prefix, so the lookup is skipped.
        if (index < 0) {
            return null
        }
        val client = ClientHolder.client ?: return null
        val contactsProvider = client.contactsProvider ?: return null
        // A single contact comes back even when several names share the same prefix.
        return contactsProvider.findContact { contact: Contact ->
            matchesIndex(index, contact)
        }
    }

    private fun matchesIndex(index: Int, contact: Contact): Boolean {
        val parsed = parseContactIndex(contact.displayName)
        return parsed != null && parsed == index
    }

    private fun collectIndexed(list: MutableList<Contact>, contact: Contact) {
        if (parseContactIndex(contact.displayName) != null) {
            list.add(contact)
        }
    }

    /**
     * Reads the first two characters as a number: 07 Yard gives 7 and 42 Dock gives 42, while 7
     * Dock gives null because 7 followed by a space does not parse.
     */
    private fun parseContactIndex(value: String): Int? {
        if (value.length < 2) {
            return null
        }
        val prefix = value.substring(0, 2)
        val parsed = prefix.toIntOrNull() ?: return null
        // Rejects two-character prefixes that parse to a value up to 9 without a leading zero,
        // such as -5 or +5, so only 00 to 99 are accepted.
        if (parsed <= 9 && !prefix.startsWith("0")) {
            return null
        }
        return parsed
    }

    private fun readPttButtonMode(): ContactListType {
        // Unrecognised or missing values fall back to recents.
        val setting = configProvider.get().stringSetting40
        return when (setting.value) {
            "indexed" -> ContactListType.INDEXED
            "channels" -> ContactListType.CHANNELS
            "users" -> ContactListType.USERS
            else -> ContactListType.RECENTS
        }
    }

    private class ContactSortComparator : Comparator<Contact> {
        override fun compare(o1: Contact, o2: Contact): Int {
            // compareValues on the display names gives plain, case-sensitive string order.
            return compareValues(o1.displayName, o2.displayName)
        }
    }
}
