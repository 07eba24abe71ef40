/*
 * Event bus for Event objects keyed by integer codes. Subscribers receive events by one code, by a
 * code array or all at once, optionally tied to a CoroutineScope, and getEvents exposes matching
 * events as a Flow.
 */
package com.seldezo.pttbus

import com.seldezo.events.Event
import com.seldezo.ui.CallbackRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface PttBus {
    fun register(callbackRegistry: CallbackRegistry)

    fun getEvents(vararg codes: Int): Flow<Event>

    fun subscribeAll(scope: CoroutineScope? = null, callback: (Event) -> Unit)

    fun subscribeScopedCodes(scope: CoroutineScope? = null, codes: IntArray, callback: (Event) -> Unit)

    fun subscribe(code: Int, cb: (Event) -> Unit)

    fun subscribeToCodes(codes: IntArray, callback: (Event) -> Unit)

    fun post(event: Event)

    fun deliver(event: Event)
}
