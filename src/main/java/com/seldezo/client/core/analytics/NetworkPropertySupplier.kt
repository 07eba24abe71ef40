/*
 * Reports under the "network" user property the account label that
 * AnalyticsIdentity.getAccountLabel derives from the given customization, read fresh on each call.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.UserPropertiesSupplier
import com.seldezo.core.Customization

class NetworkPropertySupplier(private val customization: Customization) : UserPropertiesSupplier {
    override fun getUserProperties(): Map<String, String> {
        return hashMapOf("network" to AnalyticsIdentity.getAccountLabel(customization))
    }
}
