/*
 * Listens on the bus for profile changes and, when showShiftEndedSetting is on, passes the old
 * email of a blocked user contact whose network profile lost its email to Shifts as the contact
 * name. start must run before any event is handled. stop cancels the scope the subscription was
 * made in, and start can be called again afterwards.
 */
package com.seldezo.ui.shareddevices

import com.seldezo.client.contacts.UserContact
import com.seldezo.client.profiles.NetworkProfile
import com.seldezo.config.Config
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.events.Event
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.profile.ProfileChangeEvent
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ShiftProfileMonitor(
    private val shifts: Shifts,
    private val config: Config,
    private val pttBus: PttBus) {

    /**
     * Null until start and after stop; each start replaces it.
     */
    private var scope: CoroutineScope? = null

    fun start() {
        // Cancelling the previous scope first keeps repeated start calls from leaving an older
        // subscription's scope running.
        scope?.cancel()
        val scope = CoroutineScopes.supervisedMain()
        this.scope = scope
        pttBus.subscribeAll(scope) { event: Event -> onEvent(event) }
    }

    fun stop() {
        scope?.cancel()
        scope = null
    }

    private fun onEvent(event: Event) {
        when (event) {
            is ProfileChangeEvent -> onProfileChanged(event)
        }
    }

    private fun onProfileChanged(profileChangedEvent: ProfileChangeEvent) {
        val contact = profileChangedEvent.contact
        val newProfile = profileChangedEvent.newProfile
        val oldProfile = profileChangedEvent.oldProfile
        if (contact is UserContact &&
            oldProfile is NetworkProfile &&
            newProfile is NetworkProfile &&
            contact.isBlocked &&
            config.showShiftEndedSetting.value as Boolean) {
            // Restore the value that the old profile had and the new one lacks.
            val oldTitle = oldProfile.email ?: ""
            // Example: an old email a@b and a new email that is null or empty call
            // updateContactName with a@b; a null old email becomes empty and nothing happens.
            if (oldTitle.isNotEmpty() &&
                newProfile.email.isNullOrEmpty()) {
                shifts.updateContactName(contact, oldTitle)
            }
        }
    }
}
