package com.seldezo.ui.settings.root

import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.util.Time
import kotlinx.coroutines.channels.ProducerScope

/**
 * [ConfigEntryObserver] implementation that sends the refresh request when entry is changed.
 */
internal class ConfigChangeSender(
    private val sender: ProducerScope<Long>,
    private val time: Time,
) : ConfigEntryObserver {
    /**
     * trySend does not suspend, so the signal is dropped if the channel is full or closed.
     */
    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        sender.trySend(time.currentMillis())
    }
}
