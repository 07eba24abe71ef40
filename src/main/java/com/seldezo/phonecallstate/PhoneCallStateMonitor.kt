package com.seldezo.phonecallstate

interface PhoneCallStateMonitor {

    /**
     * Returns `true` if the device is in a call, otherwise `false`.
     */
    val isInCall: Boolean

    /**
     * Adds a listener that receives `onCallStateChanged` when the call state changes.
     */
    fun addListener(events: PhoneCallStateMonitorEvents)
    /**
     * Counterpart of addListener; pass the same instance that was added.
     */
    fun removeListener(events: PhoneCallStateMonitorEvents)
    fun start()
    fun stop()
}
