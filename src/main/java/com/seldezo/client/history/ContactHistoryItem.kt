/*
 * History entry for a contact: stamped with the current local time, always incoming, with type
 * fixed at 32768, shown under the given display name and carrying the contact's name as its
 * transcription.
 */
package com.seldezo.client.history

import com.seldezo.contacts.Contact
import com.seldezo.util.ServerClock

class ContactHistoryItem: BaseHistoryItem {
    private var shownName: String? = null

    constructor(historyId: String): super(ServerClock.getLocalTime(), true, historyId)
    constructor(contact: Contact, displayName: String, historyId: String): this(historyId) {
        this.shownName = displayName
        setTranscription(contact.name)
    }

    /**
     * Fixed type value that marks contact items.
     */
    override fun getType(): Int = 32768

    override fun isIncoming(): Boolean = true

    override fun getDisplayName(): String? = shownName
}
