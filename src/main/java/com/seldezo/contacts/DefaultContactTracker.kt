/*
 * Tracks a default contact between start() and stop(); defaultContact may be null.
 */
package com.seldezo.contacts

interface DefaultContactTracker {
    val defaultContact: Contact?
    val isTracking: Boolean

    fun start()
    fun stop()
}
