/*
 * Reports whether an SPP device is connected. The value starts from the device's paired status,
 * then follows the state codes onDataReceived delivers for the matching address while the monitor
 * is registered with the client.
 */
package com.seldezo.pttbuttons

import com.seldezo.core.bluetooth.BluetoothSppClient
import com.seldezo.core.bluetooth.BluetoothSppEvents

class BluetoothSppMonitor(val address: String?, private val sppClient: BluetoothSppClient): BluetoothSppEvents, AbstractPttConnectionMonitor() {

    override fun isConnected(): Boolean {
        return sppClient.isDevicePaired(address)
    }

    override fun start() {
        super.start()
        sppClient.addEventListener(this)
        // Seeds again from the paired status after the listener is registered.
        connectedState.value = isConnected()
    }

    override fun stop() {
        super.stop()
        sppClient.removeEventListener(this)
    }

    override fun onDataReceived(
        address: String?,
        name: String?,
        state: Int
    ) {
        if (address != this.address) return
        // Only state 2 sets true; any other code, such as 0 or 3, sets false.
        if (state == 2) {
            connectedState.value = true
        } else {
            connectedState.value = false
        }
    }

    override fun onStatusChanged(
        address: String?,
        name: String?,
        down: Boolean,
        accessoryButton: Int
    ) {

    }
}
