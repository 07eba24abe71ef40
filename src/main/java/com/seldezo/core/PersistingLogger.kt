package com.seldezo.core

interface PersistingLogger {

    fun stop()
    /**
     * Returns a Long timestamp, matching the ts passed to append.
     */
    val oldestTimestamp: Long

    /**
     * The caller supplies ts rather than it being taken at append time.
     */
    fun append(ts: Long, entry: String)
    val entryCount: Int
    fun setMaxEntries(count: Int)
    /**
     * Adds into the caller's list; since defaults to 0L.
     */
    fun dump(entries: MutableList<String>, since: Long = 0L): Long
    fun setRetentionMillis(retentionMs: Long)

    // It is possible to configure notifiers from errors in the
    // logging sub-system.
    fun setErrorHandler(handler: ((entry: String, error: Throwable?) -> Unit)?)
}
