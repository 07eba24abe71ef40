/*
 * Runs posted commands one at a time on a single background thread, which the first post starts.
 * Commands go into a queue whose hooks notify the power manager about the work. The loop takes
 * each command, runs it, catches any throwable so the thread keeps going, and calls releaseItem
 * after each one. Crash reports are throttled using shared fields: an out-of-memory error is
 * reported once per instance, and other failures at most once per time window.
 */
package com.seldezo.client.core

import com.seldezo.core.CommandRunner
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.RunnableQueue
import com.seldezo.platform.ImageUtils
import com.seldezo.util.BackgroundTask
import com.seldezo.util.Time
import dagger.Lazy
import javax.inject.Inject

class CommandLoop @Inject constructor(
    private val logger: Logger,
    private val powerManager: PowerManager,
    private val time: Time,
    private val disagnosticsProvider: Lazy<Diagnostics>
) : CommandRunner {

    override var onStart: Runnable? = null
    private var outOfMemoryReported: Boolean = false
    private val crashWindowMs = 5 * 60 * 1000L
    /**
     * Starts one window in the past, so the first non-memory crash is reported whenever
     * currentMillis is at least zero.
     */
    private var lastCrashTime = -1 * crashWindowMs
    private val commandThread = object : BackgroundTask("command") {
        override fun run() {
            logger.info("Command thread is starting")
            onStart?.run()
            runCommandLoop()
            logger.info("Command thread is dying")
        }
    }
    private val commandQueue = object : RunnableQueue() {
        override fun beforeAdd() {
            powerManager.setWakeReason("command")
        }

        override fun releaseItem() {
            powerManager.acquireNamedWakeLock("command")
        }
    }

    override fun start() {
        if (!commandThread.isExecuting) {
            commandThread.start()
        }
    }

    private fun runCommandLoop() {
        while (true) {
            val command: Runnable = commandQueue.take()
            try {
                command.run()
            } catch (th: Throwable) {
                System.gc()
                val outOfMemoryError = th is OutOfMemoryError
                // Out-of-memory errors are reported once, other crashes at most once per crash window
                if (if (outOfMemoryError) !outOfMemoryReported else lastCrashTime + crashWindowMs <= time.currentMillis()) {
                    if (outOfMemoryError) {
                        outOfMemoryReported = true
                    } else {
                        lastCrashTime = time.currentMillis()
                    }
                    val stackTrace = ImageUtils.stackTraceToString(th)
                    logger.warn("Main command loop crashed: $stackTrace")
                    logger.warn("Active threads: " + Thread.activeCount())
                    disagnosticsProvider.get().reportError(th)
                }
            } finally {
                // Runs in finally, so it happens after every command, whether the command returned
                // or threw.
                commandQueue.releaseItem()
            }
        }
    }

    override fun post(command: Runnable?) {
        if (command != null) {
            post2(command)
        }
    }

    override fun post2(cmd: Runnable) {
        // Starting before adding means the thread is running when work arrives; start does nothing
        // while the thread is already executing.
        start()
        commandQueue.add(cmd)
    }

    override fun postDelayed(command: Runnable?, delay: Long) {
        if (command != null) {
            if (delay <= 0) {
                post2(command)
            } else {
                // Positive delays wait on the power manager's runner and then go through post2, so
                // a delayed command also starts the thread.
                powerManager.getRunner().postDelayed({ post2(command) }, delay)
            }
        }
    }

    override fun isRunning(): Boolean {
        return commandThread.isExecuting
    }
}
