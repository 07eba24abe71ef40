package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.core.Customization

/**
 * Sent when the analytics context is reported, with the network label of the account's
 * customization.
 */
class CustomizationReport(private val accountId: String?, private val customization: Customization) {
    fun build(): AnalyticsEvent = InternalAnalyticsEvent("customization_report")
        .withProperty("account", accountId)
        .withProperty("network", AnalyticsIdentity.getAccountLabel(customization))
}
