package com.seldezo.platform.timers

import com.seldezo.core.ServiceLocator
import com.seldezo.util.Runner

/**
 * Timer that uses UI runner (handled by [ServiceLocator])
 */
class ForegroundTimer : BaseTimer() {
    /**
     * Looked up from ServiceLocator on every access rather than cached.
     */
    override val runner: Runner
        get() = ServiceLocator.uiRunner
}
