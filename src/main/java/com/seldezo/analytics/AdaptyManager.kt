/*
 * Connects the app to the Adapty SDK in observer mode, identifies the user by a network name,
 * stores that name on the Adapty profile, and can restore purchases. activate is the entry point:
 * it rejects blank names, activates the SDK on the first call or switches identity on later calls,
 * then writes the network attribute. Each SDK call reports through a callback that only logs
 * failures, so nothing is thrown or returned to the caller. A null logger silences all of these
 * messages.
 */
package com.seldezo.analytics

import android.content.Context
import com.adapty.Adapty
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyProfileParameters
import com.adapty.utils.AdaptyResult
import com.seldezo.core.Logger
import com.seldezo.util.StringUtils

class AdaptyManager {

    companion object {
        const val LOG_PREFIX = "(ADAPTY)"
    }

    // Adapty SDK key
    private val adaptyKey = "YOUR_ADAPTY_SDK_KEY".toByteArray().toString(Charsets.UTF_8)

    private val networkAttribute = "network"

    /**
     * Configured once with observer mode and with IP address and advertising ID collection turned
     * off; the customer user ID is added and build() called only inside activate.
     */
    private val config = AdaptyConfig.Builder(adaptyKey)
        .withObserverMode(true)
        .withIpAddressCollectionDisabled(true)
        .withAdIdCollectionDisabled(true)

    /**
     * Does nothing unless networkName is non-blank and yields a non-blank user ID.
     */
    fun activate(context: Context, networkName: String, logger: Logger? = null) {

        //Do not activate if network name is missing
        if (networkName.isBlank()) {
            logger?.warn("$LOG_PREFIX Network name is blank, skipping activation or update")
            return
        }

        val customerUserId = StringUtils.nullIfEmpty(networkName)

        // If we were unable to generate a valid user ID from the network name, do not activate Adapty and do not set network name
        if (customerUserId.isNullOrBlank()) {
            logger?.warn("$LOG_PREFIX Failed to generate user ID, skipping activation or update")
            return
        }

        // On first use the user ID goes into the activation config; once the SDK is active,
        // identify switches the profile instead of activating again.
        if (!Adapty.isActivated()){
            Adapty.activate(context, config.withCustomerUserId(customerUserId).build())
        } else {
            identify(customerUserId, logger)
        }

        // Reached on both branches, so the network attribute is written on every call that passes
        // the two checks above.
        updateNetworkAttribute(networkName, logger)
    }

    /**
     * Stores the network name twice on the profile: as the first name and under the custom
     * attribute "network".
     */
    private fun updateNetworkAttribute(networkName: String, logger: Logger? = null) {
        val params = AdaptyProfileParameters.Builder()
            .withFirstName(networkName)
            .withCustomAttribute(networkAttribute, networkName)
            .build()

        Adapty.updateProfile(params) { adaptyError: AdaptyError? ->
            logNetworkAttributeError(logger, adaptyError)
        }
    }

    /**
     * A null error means the update succeeded, so nothing is logged.
     */
    private fun logNetworkAttributeError(logger: Logger?, adaptyError: AdaptyError?) {
        adaptyError?.let { error ->
            logger?.logError(
                "$LOG_PREFIX Failed to store network attribute: ${error.adaptyErrorCode} - ${error.message}",
                error.originalError
            )
        }
    }

    fun restorePurchases(logger: Logger? = null) {
        Adapty.restorePurchases { result ->
            logRestoreResult(logger, result)
        }
    }

    private fun identify(hashedNetworkNameCustomerUserId: String, logger: Logger? = null) {
        Adapty.identify(hashedNetworkNameCustomerUserId) { error: AdaptyError? ->
            logIdentifyError(logger, error)
        }
    }

    private fun logIdentifyError(logger: Logger?, adaptyError: AdaptyError?) {
        adaptyError?.let { error ->
            logger?.logError(
                "$LOG_PREFIX Failed to identify: ${error.adaptyErrorCode} - ${error.message}",
                error.originalError
            )
        }
    }

    /**
     * Success is logged at info level. An error is logged with its Adapty error code, its message
     * and the original error.
     */
    private fun logRestoreResult(logger: Logger?, result: AdaptyResult<AdaptyProfile>) {
        when (result) {
            is AdaptyResult.Success -> {
                logger?.info("$LOG_PREFIX Successfully restored purchases")
            }
            is AdaptyResult.Error -> {
                logger?.logError("$LOG_PREFIX Failed to restore purchases: ${result.error.adaptyErrorCode} - ${result.error.message}", result.error.originalError)
            }
        }
    }
}
