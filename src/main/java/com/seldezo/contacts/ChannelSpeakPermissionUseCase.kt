/*
 * Decides whether the current user may speak in a channel: listen-only channels are refused, and
 * emergency-only ones are allowed only while an emergency is visible.
 */
package com.seldezo.contacts

import com.seldezo.emergency.Emergency
import javax.inject.Inject

class ChannelSpeakPermissionUseCase @Inject constructor(
    private val emergency: Emergency,
) : CanCurrentUserSpeakInChannelUseCase {

    override fun invoke(channel: Channel?): Boolean {
        if (channel?.isListenOnly() == true) {
            return false
        }
        return if (emergency.isEmergencyVisible && channel?.isEmergencyOnly() == true) {
            true
        } else {
            // A null channel also gives false here.
            channel?.isEmergencyOnly() == false
        }
    }
}
