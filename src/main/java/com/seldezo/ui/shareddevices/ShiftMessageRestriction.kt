/*
 * Decides for each incoming message whether it is allowed or blocked; blocking happens only while
 * auto-end is on and a shift is active.
 */
package com.seldezo.ui.shareddevices

import com.seldezo.core.shareddevices.Shifts
import com.seldezo.messages.Message
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.messages.restrictions.IncomingMessageRestriction.IncomingRestrictionLevel

class ShiftMessageRestriction(private val shifts: Shifts) : IncomingMessageRestriction {

    override fun check(message: Message): IncomingRestrictionLevel {
        val autoEnd = shifts.autoEndSetting.value as Boolean
        if (!autoEnd) { return IncomingRestrictionLevel.ALLOWED }

        val shiftActive = shifts.isShiftActive
        // Messages sent before the shift started (shiftDuration holds the stored start time) are blocked.
        if (shiftActive && message.timestampValue < shifts.shiftDuration) {
            return IncomingRestrictionLevel.BLOCKED
        }

        return IncomingRestrictionLevel.ALLOWED
    }
}
