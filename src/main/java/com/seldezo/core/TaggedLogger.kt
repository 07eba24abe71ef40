/*
 * Forwards every call to the wrapped Logger. The four text-writing methods prefix each entry with
 * the tag and a space, while configure, level and getSnapshot pass through unchanged, so the level
 * is shared with the wrapped logger.
 */
package com.seldezo.core

import com.seldezo.zac.ExternalConfigSetup

/**
 * A decorator around a logger that adds a text tag to all log entries.
 */
class TaggedLogger(
    private val tag: String,
    `internal`: Logger
) : Logger {

    private val delegate: Logger = `internal`

    override fun log(entry: String) {
        // Tag "[Net]" and entry "up" reach the delegate as "[Net] up".
        delegate.log("$tag $entry")
    }

    override fun logError(entry: String, error: Throwable?) {
        delegate.logError("$tag $entry", error)
    }

    override fun configure(config: ExternalConfigSetup?) {
        delegate.configure(config)
    }

    override fun warn(entry: String) {
        delegate.warn("$tag $entry")
    }

    override fun info(entry: String) {
        delegate.info("$tag $entry")
    }

    override var level: Int
        get() = delegate.level
        set(value) { delegate.level = value }

    override fun getSnapshot(since: Long): LogSnapshot {
        return delegate.getSnapshot(since)
    }
}
