/*
 * Holds an immutable snapshot of one emergency, giving its channel, display name, time, optional
 * history ID and whether it was initiated.
 */
package com.seldezo.emergency

import com.seldezo.contacts.Channel

data class EmergencyRecord(
    val emergencyId: String,
    val channel: Channel,
    val displayName: String,
    val timeStamp: Long,
    val historyId: String?,
    val isInitiated: Boolean
): Comparable<EmergencyRecord> {

    // Compares only the channel, the display name and the emergency ID.
    fun isSameEmergency(otherEmergency: EmergencyRecord): Boolean {
        // Channels are compared with isSameChannel instead of equals, and time, history ID and
        // initiation are ignored.
        return channel.isSameChannel(otherEmergency.channel) &&
                displayName == otherEmergency.displayName &&
                emergencyId == otherEmergency.emergencyId;
    }

    /**
     * Uses plain string order, so ID "10" sorts before "9".
     */
    override fun compareTo(other: EmergencyRecord): Int {
        return emergencyId.compareTo(other.emergencyId)
    }

    override fun toString(): String {
        return "$channel: $displayName $emergencyId"
    }
}
