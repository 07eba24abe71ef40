/*
 * Event bus that coalesces delivered events by type, then emits them on one shared flow that
 * subscribers collect, optionally filtered to a set of codes. deliver keeps the first event of
 * each type in pendingEvents for REMOVE_DELAY_MS, merges later same-type events into it, and then
 * hands it to post. post emits onto the flow and forwards base events to the client at most once,
 * using their relayed flag. pendingEvents is shared between callers and the delayed coroutine and
 * is guarded by synchronized on this instance.
 */
package com.seldezo.ui.pttbus

import android.util.SparseArray
import com.seldezo.client.core.events.BaseEvent
import com.seldezo.core.Logger
import com.seldezo.di.MainDispatcher
import com.seldezo.events.Event
import com.seldezo.platform.ClientHolder
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.CallbackRegistry
import com.seldezo.ui.PttCallback
import com.seldezo.ui.extensions.collectInScope
import com.seldezo.util.coroutines.CoroutineScopes
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Implementation of [PttBus] that also receives events as a [PttCallback].
 */
class PttBusImpl @Inject constructor(
    private val logger: Logger,
    @MainDispatcher dispatcher: CoroutineDispatcher
) : PttBus, PttCallback {
    /**
     * No replay, so a subscriber only sees events emitted after it starts collecting; up to 20
     * events can be buffered for slow collectors before emit suspends.
     */
    private val eventFlow = MutableSharedFlow<Event>(
        extraBufferCapacity = 20
    )
    /**
     * Runs the coalescing timers, the emits and every subscription not given its own scope.
     */
    private val scope = CoroutineScopes.createSupervised(dispatcher)
    private val pendingEvents = SparseArray<Event>()

    override fun getEvents(vararg codes: Int): Flow<Event> {
        // An empty codes array means no filtering, which is how subscribeAll receives every event.
        return if (codes.isEmpty()) {
            eventFlow
        } else {
            CodeFilteredFlow(eventFlow, codes)
        }
    }

    override fun deliver(event: Event) {
        synchronized(this) {
            // Events with the same code that arrive within REMOVE_DELAY_MS are merged into the pending one.
            val pendingEvent = pendingEvents[event.getType()]
            // Example: two type-3 events 50 ms apart; the first is stored and its timer starts,
            // the second is merged into it, and 200 ms after the first only the merged event is
            // posted.
            if (pendingEvent != null) {
                pendingEvent.merge(event)
            } else {
                pendingEvents.put(event.getType(), event)
                scope.launch {
                    delay(REMOVE_DELAY_MS)
                    // Removing under the same lock as deliver means an event arriving concurrently
                    // either merges before removal or opens a new pending window after it.
                    synchronized(this@PttBusImpl) {
                        pendingEvents.remove(event.getType())
                    }
                    post(event)
                }
            }
        }
    }

    override fun subscribeToCodes(codes: IntArray, cb: (Event) -> Unit) {
        // Null values are skipped through let, so cb only receives non-null events.
        getEvents(*codes).collectInScope(scope) { it?.let(cb) }
    }

    override fun subscribeScopedCodes(scope: CoroutineScope?, codes: IntArray, cb: (Event) -> Unit) {
        // A null scope falls back to the bus scope, so the subscription then lasts as long as the
        // bus.
        getEvents(*codes).collectInScope(scope ?: this.scope) { it?.let(cb) }
    }

    override fun subscribeAll(scope: CoroutineScope?, cb: (Event) -> Unit) {
        getEvents().collectInScope(scope ?: this.scope) { it?.let(cb) }
    }

    /**
     * Directly posts an event without waiting for the coalesce pipeline.
     * Used by [deliver] after coalescing and by [onEvent].
     */
    override fun post(event: Event) {
        // Emission is launched asynchronously, so the client forwarding below can happen before
        // flow subscribers see the event.
        scope.launch {
            eventFlow.emit(event)
        }
        // Forward to the legacy client once
        if (event is BaseEvent && !event.relayed) {
            // Marking before forwarding lets onEvent ignore this event if the client passes it
            // back, preventing a loop.
            event.relayed = true
            ClientHolder.client?.post(event)
        }
    }

    override fun subscribe(code: Int, function: (Event) -> Unit) {
        // take(1) ends the collection after the first matching event, so function is called at
        // most once.
        SingleCodeFlow(eventFlow, code).take(1).collectInScope(scope) { it?.let(function) }
    }

    override fun onEvent(event: Event, impl: String?) {
        if (event !is BaseEvent || event.relayed) return
        // Set before post so that post's forwarding check skips it and the event is not sent back
        // to the client it came from.
        event.relayed = true
        post(event)
    }

    override fun register(callbackRegistry: CallbackRegistry) {
        logger.info("$TAG Start")
        callbackRegistry.register(this)
    }

    /**
     * Forwards only events whose type equals the single code.
     */
    private class SingleCodeFlow(private val flow: Flow<Event>, private val code: Int) : Flow<Event> {
        override suspend fun collect(collector: FlowCollector<Event>) {
            flow.collect(SingleCodeCollector(collector, code))
        }

        private class SingleCodeCollector(
            private val collector: FlowCollector<Event>,
            private val code: Int
        ) : FlowCollector<Event> {
            override suspend fun emit(value: Event) {
                if (value.getType() == code) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Forwards events whose type is in codes, checked with a linear scan of the array on each
     * event.
     */
    private class CodeFilteredFlow(private val flow: Flow<Event>, private val codes: IntArray) : Flow<Event> {
        override suspend fun collect(collector: FlowCollector<Event>) {
            flow.collect(CodeFilteredCollector(collector, codes))
        }

        private class CodeFilteredCollector(
            private val collector: FlowCollector<Event>,
            private val codes: IntArray
        ) : FlowCollector<Event> {
            override suspend fun emit(value: Event) {
                if (value.getType() in codes) {
                    collector.emit(value)
                }
            }
        }
    }

    companion object {
        private const val TAG = "(PttBusImpl)"
        /**
         * Length of the coalescing window used by deliver.
         */
        private const val REMOVE_DELAY_MS = 200L
    }
}
