package com.seldezo.ui

import androidx.lifecycle.ViewModel
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.MissedMessageInterceptor
import com.seldezo.history.HistoryItem
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Message indicators of the history screen: the messages of the shown contact that were missed
 * before the screen showed them, and the ones that arrived while it was showing. Both keep their
 * row indicator until the row has been seen; the chips show their counts.
 */
class HistoryMessageIndicatorsViewModel @Inject constructor(
    private val contactManager: ContactManager
) : ViewModel(), MissedMessageInterceptor {

    data class IndicatorState(val missedCount: Int, val newCount: Int)

    private var contact: Contact? = null
    private var callId = -1L
    private var active = false
    private val missed = ArrayList<HistoryItem>()
    private val newMessages = ArrayList<HistoryItem>()
    private val state = MutableStateFlow(IndicatorState(0, 0))

    init {
        contactManager.addMissedMessageInterceptor(this)
    }

    override fun onCleared() {
        contactManager.removeMissedMessageInterceptor(this)
    }

    fun indicatorState(): StateFlow<IndicatorState> = state.asStateFlow()

    /** Another contact drops the indicators of the previous one. */
    @Synchronized
    fun setContact(contact: Contact?) {
        if (!isShown(contact)) {
            missed.clear()
            newMessages.clear()
        }
        this.contact = contact
        publish()
    }

    /** With a call id (not -1), only the messages of that call are indicated. */
    @Synchronized
    fun setCallId(callId: Long) {
        this.callId = callId
    }

    /** While active, messages of the shown contact arrive as new messages instead of missed ones. */
    @Synchronized
    fun setActive(active: Boolean) {
        this.active = active
    }

    /** The first missed message, or else the first new one; null when nothing is indicated. */
    @Synchronized
    fun getIndicatedMessage(): HistoryItem? = missed.firstOrNull() ?: newMessages.firstOrNull()

    /** Hands out the oldest missed message and clears the missed ones. */
    @Synchronized
    fun takeMissedMessage(): BaseHistoryItem? {
        val item = missed.firstOrNull() as? BaseHistoryItem
        missed.clear()
        publish()
        return item
    }

    @Synchronized
    fun clearNewMessages() {
        newMessages.clear()
        publish()
    }

    /** Messages on screen are seen: they leave the new messages. */
    @Synchronized
    fun onVisibleMessages(messages: List<HistoryItem>) {
        if (newMessages.removeAll { it in messages }) {
            publish()
        }
    }

    @Synchronized
    fun isIndicated(item: HistoryItem): Boolean = item in missed || item in newMessages

    /** The row shows its indicator once: the item stops being indicated, then events runs. */
    fun animateIndicator(item: HistoryItem, events: Runnable?) {
        synchronized(this) {
            missed.remove(item)
            newMessages.remove(item)
            publish()
        }
        events?.run()
    }

    @Synchronized
    override fun interceptMissedMessage(contact: Contact, item: HistoryItem, defaultHandler: () -> Boolean): Boolean {
        if (!active || !isShown(contact) || !isOfCall(item)) {
            return false
        }
        newMessages.add(item)
        publish()
        return true
    }

    @Synchronized
    override fun onMessageDismissed(contact: Contact, item: HistoryItem) {
        if (missed.remove(item) or newMessages.remove(item)) {
            publish()
        }
    }

    @Synchronized
    override fun onMissedMessage(contact: Contact, item: HistoryItem) {
        if (isShown(contact) && isOfCall(item) && item !in missed) {
            missed.add(item)
            publish()
        }
    }

    @Synchronized
    override fun onMissedMessages(contact: Contact, items: List<HistoryItem>) {
        if (isShown(contact)) {
            missed.addAll(items.filter { isOfCall(it) && it !in missed })
            publish()
        }
    }

    private fun isShown(other: Contact?): Boolean {
        val shown = contact ?: return false
        return other != null && Contact.namesEqual(shown.getIdentity(), other.getIdentity())
    }

    private fun isOfCall(item: HistoryItem): Boolean =
        callId == -1L || (item as? BaseHistoryItem)?.matchesCallId(callId.toString()) == true

    private fun publish() {
        state.value = IndicatorState(missed.size, newMessages.size)
    }
}
