package com.seldezo.client.core.events

import com.seldezo.contacts.Channel
import com.seldezo.events.EmergencySenderModeChangedEvent

/**
 * Reports whether the user is in emergency sender mode on a channel.
 */
internal class EmergencySenderModeEvent(private val inEmergencyMode: Boolean, private val channel: Channel, private val emergencyId: String?) : BaseEvent(152), EmergencySenderModeChangedEvent {
    override fun isEmergencyActive(): Boolean {
        return inEmergencyMode
    }

    /**
     * Nullable, unlike the received start and end events, so listeners must handle a missing
     * emergency id.
     */
    override fun getText(): String? {
        return emergencyId
    }

    override fun getChannel(): Channel {
        return channel
    }
}
