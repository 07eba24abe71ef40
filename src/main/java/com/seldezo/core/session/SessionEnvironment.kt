/*
 * Declares read-only session status flags plus the user name and the shared bus, settings, logger
 * and command runner.
 */
package com.seldezo.core.session

import com.seldezo.core.CommandRunner
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStatusController
import com.seldezo.pttbus.PttBus

interface SessionEnvironment {
    val username: String
    val isReady: Boolean
    val isPaused: Boolean
    val isActive: Boolean
    val isConnected: Boolean
    val isSignedIn: Boolean
    val isBusy: Boolean
    val isTrialActive: Boolean
    val pttBus: PttBus
    val settings: OnlineStatusController
    val logger: Logger
    /**
     * Because it is a dagger.Lazy, the runner is built on its first get() and then reused.
     */
    val commandRunner: dagger.Lazy<CommandRunner>
}
