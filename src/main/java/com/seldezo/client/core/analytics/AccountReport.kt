package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.accounts.AccountType

/**
 * Sent when the analytics context is reported, with the account's network label and its type.
 */
class AccountReport(private val accountId: String?, private val networkLabel: String?, private val accountType: AccountType?) {
    fun build(): AnalyticsEvent = InternalAnalyticsEvent("account_report")
        .withProperty("account", accountId)
        .withProperty("network", networkLabel)
        .withProperty("type", accountType?.name)
}
