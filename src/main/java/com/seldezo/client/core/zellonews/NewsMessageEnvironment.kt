package com.seldezo.client.core.zellonews

import com.seldezo.analytics.AnalyticsController
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment

// Forwards everything to the wrapped environment, except that nothing is blocked and analytics are disabled.
class NewsMessageEnvironment(private val delegate: MessageEnvironment) : MessageEnvironment by delegate {
    /**
     * Always false, whatever the message and whatever restrictions were added. Restrictions are
     * still registered on the wrapped environment, and checkIncomingRestriction still reports its
     * level, as do isCommandBlocked and isNameAllowed.
     */
    override fun isIncomingBlocked(message: Message): Boolean {
        return false
    }

    /**
     * A new no-op controller is returned on each read, so events tracked through this environment
     * are dropped and the wrapped environment's analytics is never reached.
     */
    override val analytics: AnalyticsController
        get() = AnalyticsController.NoOp()
}
