package com.seldezo.phonecallstate

/**
 * Receivers get the new state as inCall and the reporting monitor as sender.
 */
interface PhoneCallStateMonitorEvents {

    /**
     * Dispatches platform notification about the state of the device in a call.
     */
    fun onCallStateChanged(sender: PhoneCallStateMonitor, inCall: Boolean)
}
