/*
 * Gives the BaseNetworkCore behaviour the core name "primary", built from the same logger and a
 * lazily resolved power manager.
 */
package com.seldezo.client.core.network

import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import dagger.Lazy
import javax.inject.Inject

class PrimaryNetworkCore @Inject constructor(
    logger: Logger,
    powerManager: Lazy<PowerManager>
) : BaseNetworkCore(logger, powerManager) {
    override fun getCoreName(): String? {
        return "primary"
    }

    companion object {
        const val PRIORITY = 0
    }
}
