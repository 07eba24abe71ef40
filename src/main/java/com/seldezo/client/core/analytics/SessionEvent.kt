package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.InternalAnalyticsEvent

/**
 * Sent when a session starts, with whether the user is a network admin and whether the account is
 * a work account.
 */
class SessionEvent(private val admin: Boolean, private val work: Boolean) {
    fun toEvent(): AnalyticsEvent = InternalAnalyticsEvent("session_started")
        .withProperty("admin", AnalyticsIdentity.booleanToInt(admin))
        .withProperty("work", AnalyticsIdentity.booleanToInt(work))
}
