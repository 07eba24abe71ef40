package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.InternalAnalyticsEvent

/**
 * Sent once the contact list has arrived after sign-in, with the number of contacts.
 */
class LoginContactsEvent(private val signedIn: Boolean, private val contactCount: Int) {
    fun build(): AnalyticsEvent = InternalAnalyticsEvent("login_contacts")
        .withProperty("signed_in", AnalyticsIdentity.booleanToInt(signedIn))
        .withProperty("count", contactCount)
}
