/*
 * Flow collector that passes each emitted event straight to onPttEvent on the given Seldezo
 * instance.
 */
package com.seldezo.sdk

import com.seldezo.events.Event
import kotlinx.coroutines.flow.FlowCollector

internal class SeldezoStartPttEventCollector(
    private val seldezo: Seldezo
) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        seldezo.onPttEvent(value)
    }
}
