/*
 * Reports the connection of one BLE device chosen by address through BluetoothLeClientInterface.
 * The first value comes from isConnected, and later values come from onDeviceChanged events for
 * that address, received only between start and stop.
 */
package com.seldezo.pttbuttons

import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.core.bluetooth.BluetoothLeEvents

class BluetoothLeMonitor(
    val address: String?,
    private val bleClient: BluetoothLeClientInterface?
) : AbstractPttConnectionMonitor(), BluetoothLeEvents {


    override fun isConnected(): Boolean {
        // A null address or a null client always gives false.
        address?.let {
            return bleClient?.isConnected(it) ?: false
        } ?: return false
    }

    override fun start() {
        super.start()
        bleClient?.addEventListener(this)
    }

    override fun stop() {
        super.stop()
        bleClient?.removeEventListener(this)
    }

    override fun onDeviceChanged(address: String?, name: String?, connected: Boolean) {
        if (address != this.address) return
        connectedState.value = connected
    }

    override fun onStateChanged(
        oldState: Int,
        newState: Int
    ) {

    }
}
