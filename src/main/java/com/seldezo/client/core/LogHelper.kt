/*
 * Static logging shortcuts that forward each message to the shared logger from ServiceLocator.
 * logError and logException both use logError, with and without a Throwable.
 */
package com.seldezo.client.core

import com.seldezo.core.ServiceLocator

object LogHelper {

    @JvmStatic
    fun logInfo(entry: String) {
        ServiceLocator.logger.info(entry)
    }

    @JvmStatic
    fun logWarning(entry: String) {
        ServiceLocator.logger.log(entry)
    }

    @JvmStatic
    fun logError(entry: String) {
        ServiceLocator.logger.logError(entry, null)
    }

    @JvmStatic
    fun logException(entry: String, error: Throwable?) {
        ServiceLocator.logger.logError(entry, error)
    }
}
