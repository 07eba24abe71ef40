/*
 * Installs itself as the process-wide default uncaught exception handler and remembers the handler
 * it replaced. On a crash it logs the stack trace to Logcat and to the app logger, then hands off
 * to that previous handler or ends the process.
 */
package com.seldezo.utils

import android.app.Application
import android.util.Log
import com.seldezo.core.ServiceLocator
import java.io.PrintWriter
import java.io.StringWriter

object CrashReporter {

    private val handler = Thread.UncaughtExceptionHandler(::uncaughtException)

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    @JvmStatic
    fun install(application: Application) {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // The identity check stops a repeated install from recording this handler as its own
        // predecessor, which would make it call itself on a crash.
        if (current !== handler) previousHandler = current
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    @JvmStatic
    fun trackEvent(event: String) {
    }

    @JvmStatic
    fun setCustomKey(key: String, value: String) {
    }

    @JvmStatic
    fun recordException(t: Throwable) {
    }

    @JvmStatic
    fun setUserId(identifier: String) {
    }

    fun log(message: Any) {
    }

    private fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e(TAG, "$TAG Uncaught exception", throwable)
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        val errorMessage = writer.toString()
        ServiceLocator.logger.warn("$TAG $errorMessage")
        val previous = previousHandler
        if (previous != null) {
            previous.uncaughtException(thread, throwable)
        } else {
            // With no handler to delegate to, the process ends itself, with exit status 10 as the
            // fallback call.
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(10)
        }
    }

    const val MAX_MESSAGE_LENGTH = 1024
    const val TAG = "(UNCAUGHT)"
}
