/*
 * Declares how the selected contact is changed, either directly or by stepping forward and back
 * through recents, channels, users or indexed contacts, and exposes the current selection. Every
 * selection method returns a Boolean and takes the AppSection that asked for it.
 */
package com.seldezo.contacts

import com.seldezo.core.AppSection
import com.seldezo.core.ScreenType
import com.seldezo.core.TtsAnnounceEvents

interface ContactSelector {
    /**
     * Only contact must be given, and it may be null; the defaults are no subchannel, no channel
     * user, AppSection.None and ScreenType.TalkScreen.
     */
    fun setSelectedContact(contact: Contact?, subchannel: String? = null, channelUser: ChannelUser? = null, source: AppSection = AppSection.None, target: ScreenType = ScreenType.TalkScreen): Boolean
    fun selectIndexedContact(index: Int, source: AppSection, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean
    /**
     * Each next and previous method takes announce and an optional announceEvents, so a caller can
     * ask for a text-to-speech announcement of the new selection.
     */
    fun selectNext(source: AppSection, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean
    fun selectNextRecent(source: AppSection, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean
    fun selectNextChannel(source: AppSection, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean
    fun selectNextIndexedContact(source: AppSection, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean
    fun selectNextUser(source: AppSection, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean
    fun selectPrevious(source: AppSection, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean
    fun selectPreviousRecent(source: AppSection, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean
    fun selectPreviousChannel(source: AppSection, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean
    fun selectPreviousIndexedContact(source: AppSection, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean
    fun selectPreviousUser(source: AppSection, announce: Boolean, announceEvents: TtsAnnounceEvents? = null): Boolean
    val hasSelection: Boolean
    val selectedContact: SelectedContact

    companion object {
        /**
         * A mutable JVM static shared by every implementation; it starts null, so readers must
         * handle its absence.
         */
        @JvmStatic
        var contactProvider: ContactProvider? = null
    }
}
