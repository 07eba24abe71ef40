package com.seldezo.ui.overlay

/**
 * What an overlay window reports back to the service that owns it, and what the overlay manager
 * asks of that service.
 */
interface OverlayManager {

    /** Persists the positions of all overlays after a drag. */
    fun onDragEnded()

    /** Called while an overlay is being dragged. */
    fun onOverlayDragged(overlay: ContactOverlay)

    /** Called when a dragged overlay is let go. */
    fun onOverlayReleased(overlay: ContactOverlay)

    fun hasOverlay(contactId: String): Boolean

    fun removeOverlay(contactId: String)

    fun openOverlay(contactId: String)
}
