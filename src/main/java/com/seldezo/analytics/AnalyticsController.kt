package com.seldezo.analytics

import com.seldezo.accounts.Account
import com.seldezo.core.Customization

interface AnalyticsController : AnalyticsApiConnection {
    fun getUserProperty(key: String): String?

    class NoOp : AnalyticsController {
        override fun setAccountCustomization(account: Account, customization: Customization) {}

        override fun getUserProperty(key: String): String? {
            return null
        }

        override fun trackUserProperties(maskedProperties: Map<String, *>) {}

        override fun trackEvent(event: AnalyticsEvent) {}
    }
}
