/*
 * Reports whether the user's phone and email are verified as two masked analytics properties. Both
 * flags start false; refresh sends a UserInfoRequest and, on success, copies its two flags and
 * passes this supplier to onReady so the caller can read the new values.
 */
package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsIdentity
import com.seldezo.analytics.MaskedValue
import com.seldezo.analytics.UserPropertiesSupplier
import com.seldezo.client.core.UserInfoRequest
import com.seldezo.network.NetworkCoreEnvironment

class VerificationUserPropertiesSupplier(
    val session: String,
    private val onReady: (VerificationUserPropertiesSupplier) -> Unit,
) : UserPropertiesSupplier {

    companion object {
        private const val VERIFIED_PHONE_KEY = "verified_phone"
        private const val VERIFIED_EMAIL_KEY = "verified_email"
    }

    private var emailVerified: Boolean = false
    private var phoneVerified: Boolean = false

    fun refresh(environment: NetworkCoreEnvironment, username: String) {
        val call = UserInfoRequest(environment, username)
        call.start(null) {
            // A failed request leaves both flags as they were, and onReady is not called.
            if (call.isSuccessful()) {
                phoneVerified = call.isPhoneVerified
                emailVerified = call.isEmailVerified
                onReady.invoke(this)
            }
        }
    }

    /**
     * Each flag becomes the string of AnalyticsIdentity.booleanToInt wrapped in a MaskedValue,
     * which is why the map's values are typed Any.
     */
    override fun getUserProperties(): Map<String, Any> {
        return hashMapOf(
            VERIFIED_PHONE_KEY to
                MaskedValue(
                    2,
                    AnalyticsIdentity.booleanToInt(phoneVerified).toString(),
                ),
            VERIFIED_EMAIL_KEY to
                MaskedValue(
                    2,
                    AnalyticsIdentity.booleanToInt(emailVerified).toString(),
                ),
        )
    }
}
