/*
 * Implements Runner by launching each command as a coroutine in a single scope, which uses the IO
 * dispatcher unless another scope is passed in; null commands are dropped.
 */
package com.seldezo.platform.powermanager

import com.seldezo.util.Runner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScopeRunner(
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : Runner{
    override fun postDelayed(command: Runnable?, delayMs: Long) {
        if (command == null) return
        launchDelayed(command, delayMs)
    }

    /**
     * Returns the Job so a caller can cancel it, which stops the command from running if the delay
     * has not yet ended.
     */
    fun launchDelayed(command: Runnable, delayMs: Long): Job {
        return scope.launch {
            delay(delayMs)
            command.run()
        }
    }

    override fun post(command: Runnable?) {
        if (command == null) return
        scope.launch { command.run() }
    }
}
