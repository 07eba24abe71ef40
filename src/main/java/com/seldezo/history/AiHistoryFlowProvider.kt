package com.seldezo.history

import com.seldezo.ai.ErrorTextProvider
import com.seldezo.client.core.events.MessageOutEvent
import com.seldezo.contacts.ContactSelector
import com.seldezo.events.MessageEvent
import com.seldezo.events.MessageInStartedEvent
import com.seldezo.events.SendMessageEvent
import com.seldezo.pttbus.PttBus
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

/**
 * Shows history only while the selected contact is vSeldezo and no error text is present; any other
 * case yields false.
 */
class AiHistoryFlowProvider @Inject constructor(
    private val pttBus: PttBus,
    private val contactSelector: ContactSelector,
    private val aiErrorStateUseCase: ErrorTextProvider,
) : () -> Flow<Boolean> {
    override fun invoke(): Flow<Boolean> {
        // Emits nothing until both sources have emitted once. A change in the error text
        // re-evaluates the last event.
        return combine(
            pttBus.getEvents(186, 180, 187, 147, 181),
            aiErrorStateUseCase(),
        ) { event, error ->
            val current = contactSelector.selectedContact.contact
            if (current?.isAiOnboarding() == true && error == null) {
                // A null result leaves the current visibility unchanged
                when(event.getType()) {
                    186 -> (event as? MessageOutEvent)?.message?.contact?.matchesName(current)?.takeIf { it } // If the message is to AI, show history
                    180 -> (event as? SendMessageEvent)?.getContact()?.matchesName(current)?.takeIf { it } // When message is sent to AI, show history
                    187 -> if ((event as? MessageInStartedEvent)?.getContext()?.contact?.matchesName(current) == true) false else null // When voice audio is received FROM ai, do not show history right now
                    147 -> if ((event as? MessageEvent)?.getMessage()?.sender?.matchesName(current) == true) false else null //  When a message is received from AI, do not show yet
                    else -> false
                }
            } else {
                false
            }
        }
        .filterNotNull()
        .onStart { emit(false) }
        .transformLatest { visible ->
            if (visible) {
                emitAll(
                    flow {
                        emit(true)
                        delay(20.seconds)
                        emit(false)
                    }
                )
            } else {
                emitAll(flowOf(false))
            }
        }
    }
}
