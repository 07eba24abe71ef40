/*
 * Restarts the service's overlays and flows, then logs the refresh.
 */
package com.seldezo.ui.overlay

/**
 * Refreshes the overlay manager.
 */
internal class RefreshAction(private val service: OverlayService) {
    suspend fun run() {
        // Does nothing unless the service's flows are already running.
        service.restart()
        service.logger.info("${OverlayService.LOG_TAG} Refreshing")
    }
}
