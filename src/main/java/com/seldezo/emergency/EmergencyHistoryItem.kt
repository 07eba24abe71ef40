/*
 * Holds one emergency raised in a channel by a channel user, as an entry in the emergency history.
 */
package com.seldezo.emergency

import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser

data class EmergencyHistoryItem(
    val channel: Channel,
    val channelUser: ChannelUser,
    val emergencyId: String,
    var historyId: String?,
    var timestamp: Long?
): Comparable<EmergencyHistoryItem> {

    /**
     * Leaves historyId and timestamp null; both are var, so they can be set later on the same
     * object.
     */
    constructor(channel: Channel, channelUser: ChannelUser, emergencyId: String): this(channel, channelUser, emergencyId, null, null)

    /**
     * Orders by emergency ID alone, while data class equality compares all five fields.
     */
    override fun compareTo(other: EmergencyHistoryItem): Int {
        return emergencyId.compareTo(other.emergencyId)
    }

    override fun toString(): String {
        return "$channel: $channelUser $emergencyId"
    }
}
