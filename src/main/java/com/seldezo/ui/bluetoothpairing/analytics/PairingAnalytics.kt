/*
 * Declares the pairing flow's analytics events: menu opened, device chosen, device unpaired,
 * pairing failed and device paired with its duration.
 */
package com.seldezo.ui.bluetoothpairing.analytics

import com.seldezo.ui.AudioRouteMenuItem

interface PairingAnalytics {
    fun trackMenuOpened()
    fun trackDeviceSelected(audioMenuItem: AudioRouteMenuItem, deviceName: String?)
    fun trackUnpaired(deviceName: String)
    fun trackPairingFailed(deviceName: String, reason:String)
    fun trackPaired(deviceName: String, timeToPair: Long)
}
