/*
 * Base for customization fetch listeners, with every hook a no-op; the companion builds the
 * logging listener or wraps a listener so its hooks are posted through a Runner.
 */
package com.seldezo.core

import com.seldezo.util.Runner

abstract class CustomizationCallback {
    companion object {
        @JvmStatic
        fun createLoggingCallback(): CustomizationCallback = LoggingCustomizationCallback()

        @JvmStatic
        fun wrapWithRunner(
            callback: CustomizationCallback?,
            runner: Runner
        ): CustomizationCallback? {
            // A null listener gets no wrapper, so null passes straight through.
            if (callback == null) {
                return null
            }
            return RunnerCustomizationCallback(runner, callback)
        }
    }

    enum class CustomizationError {
        UNKNOWN,
        PARAMETERS,
        LOCKED,
        NETWORK
    }

    open fun onFetched() = Unit
    open fun onError(error: CustomizationError) = Unit
    open fun onStarted() = Unit
    open fun onFinished() = Unit
}
