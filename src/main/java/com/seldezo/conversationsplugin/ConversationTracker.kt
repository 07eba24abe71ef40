/*
 * Contract for tracking conversations by contact, exposing totals and unread counts both as values
 * and as flows. It also receives generated profile images as a ProfileImageHelperEvents.
 */
package com.seldezo.conversationsplugin

import com.seldezo.contacts.profiles.ProfileImageHelperEvents
import com.seldezo.messages.Message
import kotlinx.coroutines.flow.Flow

interface ConversationTracker : ProfileImageHelperEvents {
    fun refresh()

    fun trackContact(toContactId: String)

    val count: Int

    val countFlow: Flow<Int>

    val unreadCount: Int
    val unreadFlow: Flow<Int>

    /**
     * ConversationAlertResolver asks this to decide whether a voice message alerts.
     */
    fun shouldTrack(message: Message): Boolean

    fun removeContact(contactId: String)

    fun hasContact(contactId: String?): Boolean

    fun clear()

    fun start()

    fun stop()
}
