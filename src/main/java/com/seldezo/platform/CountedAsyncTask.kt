/*
 * Base for background tasks that share a counter of started but unfinished tasks: start raises it
 * only when the underlying start succeeds, and run lowers it after execute returns. Any Throwable
 * from execute is logged with its stack trace, so the decrement and the acquireNamedWakeLock call
 * with the task name still happen.
 */
package com.seldezo.platform

import com.seldezo.core.ServiceLocator
import com.seldezo.util.BackgroundTask
import com.seldezo.utils.LongHolder

abstract class CountedAsyncTask(name: String, val counter: LongHolder) : BackgroundTask(name) {

    private val name: String = name

    abstract fun execute()

    override fun run() {
        try {
            execute()
        } catch (ee: Throwable) {
            ServiceLocator.logger.logError(
                "Failed to run async task [" + this + "]\n" +
                        DeviceUtils.formatStackTrace(ee.stackTrace),
                ee
            )
        }

        // Locking on the shared holder makes the read-modify-write atomic across every task
        // sharing that counter.
        synchronized(counter) {
            counter.setValue(counter.getValue() - 1)
        }
        ServiceLocator.powerManager.acquireNamedWakeLock(name)
    }

    override fun start(): Boolean {
        val services = ServiceLocator
        services.powerManager.setWakeReason(name)
        val result = super.start()
        if (result) {
            synchronized(counter) {
                counter.setValue(counter.getValue() + 1)
            }
        } else {
            // A failed start never reaches run, so the counter stays as it was and only the named
            // wake lock call is made here.
            services.powerManager.acquireNamedWakeLock(name)
        }
        return result
    }
}
