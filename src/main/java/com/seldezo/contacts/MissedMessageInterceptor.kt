/*
 * Intercepts missed messages: the default handling arrives as a lambda that an implementation may
 * call or skip, and the other methods observe single, batched and dismissed messages.
 */
package com.seldezo.contacts

import com.seldezo.history.HistoryItem

interface MissedMessageInterceptor {
    fun interceptMissedMessage(contact: Contact, item: HistoryItem, defaultHandler: () -> Boolean): Boolean
    fun onMessageDismissed(contact: Contact, item: HistoryItem)
    fun onMissedMessage(contact: Contact, item: HistoryItem)
    fun onMissedMessages(contact: Contact, items: List<HistoryItem>)
}
