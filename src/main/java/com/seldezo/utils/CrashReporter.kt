package com.seldezo.utils

import android.app.Application
import android.util.Log
import com.seldezo.core.ServiceLocator
import java.io.PrintWriter
import java.io.StringWriter

object CrashReporter {

    private val handler = Thread.UncaughtExceptionHandler(::uncaughtException)

    @JvmStatic
    fun install(application: Application) {
        // Replaces the process-wide default handler; the application argument is not used.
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
        // The trace goes to logcat first, then the full printed stack trace is sent to the app
        // logger.
        Log.e(TAG, "$TAG Uncaught exception", throwable)
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        val errorMessage = writer.toString()
        ServiceLocator.logger.warn("$TAG $errorMessage")
    }

    const val MAX_MESSAGE_LENGTH = 1024
    const val TAG = "(UNCAUGHT)"
}
