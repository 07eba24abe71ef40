/*
 * Copies each emitted contact, including null, onto the overlay when one exists, then has the
 * service recompute every overlay's talk state.
 */
package com.seldezo.ui.overlay

import com.seldezo.contacts.Contact
import kotlinx.coroutines.flow.FlowCollector

internal class ContactCollector(private val overlay: ContactOverlay?, private val service: OverlayService) : FlowCollector<Contact?> {
    override suspend fun emit(value: Contact?) {
        overlay?.contact = value
        service.updateOverlayStates()
    }
}
