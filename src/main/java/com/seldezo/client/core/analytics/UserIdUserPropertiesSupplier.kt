/*
 * Supplies one analytics user property, "user_id", computed on each call by
 * AnalyticsIdentity.hashUsername from the constructor's username and customization and the crypto
 * held by ServiceLocator.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.UserPropertiesSupplier
import com.seldezo.core.Customization
import com.seldezo.core.ServiceLocator

class UserIdUserPropertiesSupplier(
    private val username: String,
    private val customization: Customization?,
) : UserPropertiesSupplier {

    override fun getUserProperties(): Map<String, String> {
        // The customization may be null and is passed through unchanged.
        return mapOf(
            "user_id" to
                AnalyticsIdentity.hashUsername(
                        username,
                        customization,
                        ServiceLocator.crypto,
                    )
        )
    }
}
