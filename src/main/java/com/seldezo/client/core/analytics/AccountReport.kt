package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.InternalAnalyticsEvent

/**
 * Sent when the analytics context is reported, with the account's network label and the method it
 * signed in with.
 */
class AccountReport(private val accountId: String?, private val networkLabel: String?, private val signInMethod: String?) {
    fun build(): AnalyticsEvent = InternalAnalyticsEvent("account_report")
        .withProperty("account", accountId)
        .withProperty("network", networkLabel)
        .withProperty("method", signInMethod)
}
