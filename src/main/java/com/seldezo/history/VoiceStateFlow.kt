/*
 * Produces a flow of the voice sync state for the selected contact. invoke emits the current state
 * when collection starts. It then wraps the bus events in FilteredStateFlow, whose collector
 * recomputes the state for event types 25 and 186 and emits null for every other type;
 * filterNotNull drops those nulls. computeState reads the messages and the selected contact on
 * each call and keeps nothing between calls.
 */
package com.seldezo.history

import com.seldezo.contacts.ContactSelector
import com.seldezo.events.Event
import com.seldezo.messages.MessageManager
import com.seldezo.pttbus.PttBus
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart

/**
 * Implements a no-argument function type, so an instance can be called directly, and each call
 * builds a new flow.
 */
class VoiceStateFlow @Inject constructor(
    private val pttBus: PttBus,
    private val messageManager: MessageManager,
    private val contactSelector: ContactSelector) : () -> Flow<HistorySyncState> {

    override fun invoke(): Flow<HistorySyncState> {
        // Event types after which the voice state is recomputed
        val flow = FilteredStateFlow(pttBus.getEvents(25, 186), this)
        return flow
            .filterNotNull()
            .onStart {
                // Gives collectors a value at once, before any bus event arrives.
                emit(computeState())
            }
    }

    private fun computeState() : HistorySyncState {
        val selectedContact = contactSelector.selectedContact
        val out = messageManager.getOutgoingMessage()
        val `in` = messageManager.getIncomingMessage()
        // An outgoing message that has not started takes priority over any incoming one, and is
        // CONNECTING if live, otherwise SENDING.
        if (out != null && !out.isStarted) {
            return if (out.isLive) HistorySyncState.CONNECTING else HistorySyncState.SENDING
        } else if (`in` != null && `in`.contact == selectedContact.contact && `in`.isPending) {
            // Incoming messages count only when they are pending and their contact equals the
            // selected contact's.
            return HistorySyncState.RECEIVING
        } else {
            return HistorySyncState.IDLE
        }
    }

    class FilteredStateFlow(
        private val flow: Flow<Event>,
        private val voiceStateFlow: VoiceStateFlow) : Flow<HistorySyncState?> {
        override suspend fun collect(collector: FlowCollector<HistorySyncState?>) {
            return flow.collect(EventFilterCollector(collector, voiceStateFlow))
        }

        class EventFilterCollector(
            private val collector: FlowCollector<HistorySyncState?>,
            private val voiceStateFlow: VoiceStateFlow) : FlowCollector<Event> {
            override suspend fun emit(event: Event) {
                val value = when (event.getType()) {
                    // These are the same types requested from the bus; any other type maps to
                    // null.
                    25, 186 -> voiceStateFlow.computeState()
                    else -> null
                }
                // Nulls are emitted as well and are removed by the filterNotNull in invoke.
                collector.emit(value)
            }
        }
    }
}
