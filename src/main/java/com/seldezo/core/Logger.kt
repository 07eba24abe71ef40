package com.seldezo.core

import com.seldezo.zac.ExternalConfigSetup

interface Logger {

    /**
     * Every member has an empty default, so implementations override only what they need.
     */
    fun log(entry: String) {}
    fun logError(entry: String, error: Throwable?) {}
    fun info(entry: String) {}
    fun warn(entry: String) {}

    /**
     * The default snapshot is empty, with a count of zero.
     */
    fun getSnapshot(since: Long): LogSnapshot {
        return LogSnapshot(0, emptyList())
    }

    fun getLevel(): Int { return 0 }
    fun setLevel(level: Int) {}

    fun configure(setup: ExternalConfigSetup) {}

    companion object {
        const val defaultLevel: Int = 0
    }
}
