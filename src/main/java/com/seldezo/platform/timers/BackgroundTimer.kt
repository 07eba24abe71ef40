package com.seldezo.platform.timers

import com.seldezo.core.ServiceLocator
import com.seldezo.util.Runner

/**
 * Timer that uses background runner (handled by [ServiceLocator.getPowerManager])
 */
class BackgroundTimer : BaseTimer() {
    /**
     * Looked up on every access rather than cached.
     */
    override val runner: Runner
        get() = ServiceLocator.powerManager.runner
}
