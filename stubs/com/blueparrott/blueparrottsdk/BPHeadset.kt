// Stand-in for the BlueParrott SDK's com.blueparrott.blueparrottsdk.BPHeadset (a vendor SDK no registry serves).
// The real headset is reached over Bluetooth LE; this host has no BlueParrott headset, so a connect attempt reports
// CONNECT_FAILURE_NO_HEADSET to the listeners.
package com.blueparrott.blueparrottsdk

import java.util.concurrent.CopyOnWriteArrayList

class BPHeadset internal constructor() {
    private val listeners = CopyOnWriteArrayList<IBPHeadsetListener>()
    private var connected = false
    private var sdkMode = false
    private var verbosityLevel = 0

    fun addListener(listener: IBPHeadsetListener?) {
        if (listener != null) listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: IBPHeadsetListener?) {
        listeners.remove(listener)
    }

    fun connected(): Boolean = connected

    fun connect() {
        if (connected) return
        listeners.forEach { it.onConnectProgress(PROGRESS_STARTED) }
        listeners.forEach { it.onConnectFailure(CONNECT_FAILURE_NO_HEADSET) }
    }

    fun disconnect() {
        if (!connected) return
        connected = false
        sdkMode = false
        listeners.forEach { it.onDisconnect() }
    }

    fun setVerbosityLevel(level: Int) {
        verbosityLevel = level
    }

    fun enableSDKMode() {
        if (!connected) return
        sdkMode = true
        listeners.forEach { it.onModeUpdate() }
    }

    companion object {
        const val PROGRESS_STARTED = 1
        const val CONNECT_FAILURE_NO_HEADSET = 1
    }
}
