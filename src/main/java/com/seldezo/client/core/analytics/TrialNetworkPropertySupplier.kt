/*
 * Reports the trial flag through booleanToInt, as a string under trial_network, only for mesh
 * accounts; other accounts send the key with a null value.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.UserPropertiesSupplier

class TrialNetworkPropertySupplier(private val isTrial: Boolean, private val isMesh: Boolean) : UserPropertiesSupplier {
    override fun getUserProperties(): Map<String, String?> {
        if (isMesh) {
            return hashMapOf("trial_network" to AnalyticsIdentity.booleanToInt(isTrial).toString())
        }
        return hashMapOf("trial_network" to null)
    }
}
