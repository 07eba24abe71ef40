/*
 * Listener with one callback naming the device address whose extras changed.
 */
package com.seldezo.core.bluetooth

internal interface BluetoothLeExtrasEvents {
    fun onBluetoothExtrasChanged(address: String)
}
