/*
 * Supplies KeepAliveManager with its logger, limits and clock: interval bounds and response
 * timeout are read from ClientConfig on each access, and time comes from ServerClock.
 */
package com.seldezo.network

import com.seldezo.client.core.ClientConfig
import com.seldezo.core.ServiceLocator
import com.seldezo.core.Logger
import com.seldezo.util.ServerClock

class DefaultKeepAliveManager : KeepAliveManager() {
    override val logger: Logger?
        get() =  ServiceLocator.logger
    /**
     * Each getter re-reads config, so changed values apply at the next clamp or check.
     */
    override val maxInterval: Long
        get() = ClientConfig.getMaxTimeoutValue().toLong()
    override val minInterval: Long
        get() = ClientConfig.getMinTimeout().toLong()
    override val responseTimeout: Long
        get() = ClientConfig.getDefaultRetryTimeout().toLong()
    override val currentTimeMillis: Long
        get() = ServerClock.elapsedRealtime()
}
