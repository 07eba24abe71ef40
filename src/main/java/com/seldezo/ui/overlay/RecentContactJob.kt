/*
 * Collects the recent contact's state flow, handing each value to a ContactCollector bound to the
 * given overlay and service.
 */
package com.seldezo.ui.overlay

import com.seldezo.contacts.RecentContact

internal class RecentContactJob(private val contact: RecentContact, private val overlay: ContactOverlay?, private val service: OverlayService) {
    suspend fun run() {
        contact.contactState.collect(ContactCollector(overlay, service))
    }
}
