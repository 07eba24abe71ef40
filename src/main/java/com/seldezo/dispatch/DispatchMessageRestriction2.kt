/*
 * Decides whether an incoming message may raise a notification. A message from a DispatchChannel
 * whose info is in dispatcher mode and whose timestampValue is not -1 gets SKIP_NOTIFICATION while
 * the app is not in the foreground. Every other message, including those from other senders or
 * from channels without info, is ALLOWED.
 */
package com.seldezo.dispatch

import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.messages.Message
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.messages.restrictions.IncomingMessageRestriction.IncomingRestrictionLevel
import com.seldezo.plugins.dispatch.DispatchChannel

class DispatchMessageRestriction2(private val foregroundActivityTracker: ForegroundActivityTracker) :
    IncomingMessageRestriction {

    override fun check(message: Message): IncomingRestrictionLevel {
        val sender = message.sender
        val channel = (sender as? DispatchChannel)
        if (channel == null) {
            return IncomingRestrictionLevel.ALLOWED
        }

        val info = channel.info
        return if (info == null) {
            IncomingRestrictionLevel.ALLOWED
        } else if (info.isDispatcher && message.timestampValue != -1L) {
            if (foregroundActivityTracker.isForeground) IncomingRestrictionLevel.ALLOWED else IncomingRestrictionLevel.SKIP_NOTIFICATION
        } else {
            IncomingRestrictionLevel.ALLOWED
        }
    }
}
