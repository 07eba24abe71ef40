// Stand-in for Adapty's com.adapty.Adapty (no registry serves the Adapty SDK). It keeps the profile on this device
// and reaches no store or server: restoring finds no purchase, so the profile stays unpaid. Callbacks run on the
// calling thread.
package com.adapty

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyProfileParameters
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ErrorCallback
import com.adapty.utils.ResultCallback
import java.util.UUID

object Adapty {
    private var config: AdaptyConfig? = null
    private var profile: AdaptyProfile? = null

    @JvmStatic
    @Synchronized
    fun isActivated(): Boolean = config != null

    @JvmStatic
    @Synchronized
    fun activate(context: Context, config: AdaptyConfig) {
        if (this.config != null) return
        this.config = config
        profile = AdaptyProfile(UUID.randomUUID().toString(), config.customerUserId, null, emptyMap())
    }

    @JvmStatic
    fun identify(customerUserId: String, callback: ErrorCallback) {
        val error = synchronized(this) {
            val current = profile ?: return@synchronized notActivated()
            // A new customer starts a new profile, as a sign-in as another user would.
            if (current.customerUserId != customerUserId) {
                profile = AdaptyProfile(UUID.randomUUID().toString(), customerUserId, null, emptyMap())
            }
            null
        }
        callback.onResult(error)
    }

    @JvmStatic
    fun updateProfile(params: AdaptyProfileParameters, callback: ErrorCallback) {
        val error = synchronized(this) {
            val current = profile ?: return@synchronized notActivated()
            profile = AdaptyProfile(
                current.profileId,
                current.customerUserId,
                params.firstName ?: current.firstName,
                current.customAttributes + params.customAttributes,
            )
            null
        }
        callback.onResult(error)
    }

    @JvmStatic
    fun restorePurchases(callback: ResultCallback<AdaptyProfile>) {
        val result: AdaptyResult<AdaptyProfile> = synchronized(this) {
            profile?.let { AdaptyResult.Success(it) } ?: AdaptyResult.Error(notActivated())
        }
        callback.onResult(result)
    }

    private fun notActivated() =
        AdaptyError(message = "Adapty was not activated", adaptyErrorCode = AdaptyErrorCode.ADAPTY_NOT_INITIALIZED)
}
