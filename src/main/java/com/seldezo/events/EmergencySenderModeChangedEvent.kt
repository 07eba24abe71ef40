/*
 * Extends Event with a Channel, optional text and a flag saying whether emergency mode is active.
 */
package com.seldezo.events

import com.seldezo.contacts.Channel

interface EmergencySenderModeChangedEvent : Event {
    fun getChannel(): Channel

    fun getText(): String?

    fun isEmergencyActive(): Boolean
}
