/*
 * On each config change it re-reads isAvailable; only a value that differs from the one-element
 * array shared with observeAvailable is stored, under a lock on the scope, and then sent outside
 * that lock.
 */
package com.seldezo.ui.overlay

import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import kotlinx.coroutines.channels.ProducerScope

class ReceivingStateObserver(
    private val scope: ProducerScope<Boolean>,
    private val lastValue: BooleanArray,
    private val manager: OverlayManager2,
) : ConfigEntryObserver {

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        synchronized(scope) {
            val newValue = manager.isAvailable()
            if (lastValue[0] == newValue) {
                return
            }
            lastValue[0] = newValue
            lastValue[0]
        }.let {
            scope.trySend(it)
        }
    }
}
