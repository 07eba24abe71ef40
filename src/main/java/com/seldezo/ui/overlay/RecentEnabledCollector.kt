package com.seldezo.ui.overlay

import kotlinx.coroutines.flow.FlowCollector

/**
 * A simple collector that detects whether the recent contact is enabled.
 */
internal class RecentEnabledCollector(private val service: OverlayService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Each emission turns the recent-contact overlay on or off.
        service.setRecentContactActive(value)
    }
}
