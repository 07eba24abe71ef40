/*
 * Reports the admin flag as a user property only for mesh accounts; for other accounts the key is
 * still sent, with a null value.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.UserPropertiesSupplier

class AdminPropertySupplier(private val isMesh: Boolean, private val isAdmin: Boolean) : UserPropertiesSupplier {
    override fun getUserProperties(): Map<String, Any?> {
        if (isMesh) {
            return mapOf("admin" to AnalyticsIdentity.booleanToInt(isAdmin).toString())
        }
        return mapOf("admin" to null)
    }
}
