package com.seldezo.core

import com.seldezo.core.CustomizationCallback.CustomizationError

/**
 * Logs only fetch success and errors through ServiceLocator.logger. Start and finish events do
 * nothing.
 */
internal class LoggingCustomizationCallback : CustomizationCallback() {
    override fun onStarted() = Unit

    override fun onFinished() = Unit

    override fun onFetched() {
        ServiceLocator.logger.info("(SIGN IN) Successfully fetched customization")
    }

    override fun onError(error: CustomizationError) {
        ServiceLocator.logger.info("(SIGN IN) Error $error occurred while fetching customization")
    }
}
