/*
 * Declares logging in which every member has a default body, so an implementation overrides only
 * what it needs. With no overrides, every entry is dropped.
 */
package com.seldezo.core

import com.seldezo.zac.ExternalConfigSetup

interface Logger {

    fun log(entry: String) {}
    fun logError(entry: String, error: Throwable?) {}
    fun info(entry: String) {}
    fun warn(entry: String) {}

    /**
     * The other forms callers use route to the four above.
     */
    fun logInfo(entry: String) = info(entry)
    fun logWarning(entry: String) = warn(entry)
    fun logError(entry: String) = logError(entry, null)
    fun logException(entry: String, error: Throwable?) = logError(entry, error)
    fun error(entry: String) = logError(entry, null)
    fun error(entry: String, error: Throwable?) = logError(entry, error)
    fun i(entry: String) = info(entry)
    fun w(entry: String) = warn(entry)
    fun e(entry: String) = logError(entry, null)
    fun e(entry: String, error: Throwable?) = logError(entry, error)

    /**
     * The default returns a LogSnapshot built from 0 and a new empty list, whatever since is.
     */
    fun getSnapshot(since: Long): LogSnapshot {
        return LogSnapshot(0, mutableListOf())
    }

    /**
     * The default getter always gives 0 and the setter discards the value. Until it is overridden,
     * level reads 0, the same as defaultLevel.
     */
    var level: Int
        get() = 0
        set(value) {}

    fun configure(setup: ExternalConfigSetup?) {}

    companion object {
        const val defaultLevel: Int = 0
    }
}
