/*
 * Forwards each customization hook to the wrapped callback by posting the call through the Runner,
 * so the callback runs wherever and whenever the Runner executes posted blocks.
 */
package com.seldezo.core

import com.seldezo.core.CustomizationCallback.CustomizationError
import com.seldezo.util.Runner

internal class RunnerCustomizationCallback(
    private val runner: Runner,
    private val callback: CustomizationCallback
) : CustomizationCallback() {
    override fun onFetched() {
        runner.post { callback.onFetched() }
    }

    override fun onFinished() {
        runner.post { callback.onFinished() }
    }

    override fun onError(error: CustomizationError) {
        runner.post { callback.onError(error) }
    }

    override fun onStarted() {
        runner.post { callback.onStarted() }
    }
}
