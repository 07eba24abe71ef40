package com.seldezo.ui.overlay

import kotlinx.coroutines.flow.FlowCollector

/**
 * A simple collector that detects enablement state changes.
 */
internal class EnabledCollector(private val service: OverlayService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // True opens the saved contact overlays; false closes them.
        service.restoreOverlays(value)
    }
}
