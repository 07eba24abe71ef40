package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Observer/listener for bluetooth audio events.
 **/
interface BluetoothAudioEvents {
    /**
     * Invoked when a device becomes available or unavailable.
     * @param device Affected device.
     * @param available `true` if the device became available, `false` otherwise.
     */
    fun onAvailabilityChanged(device: BluetoothDevice?, available: Boolean)

    /**
     * Invoked when the result of a connection attempt is known.
     * @param device Associated device.
     * @param success `true` if the connection was established successfully, `false` otherwise.
     */
    fun onConnectResult(device: BluetoothDevice?, success: Boolean)

    /**
     * Receives only the device, with no success flag, unlike onConnectResult.
     */
    fun onConnected(device: BluetoothDevice?)

    /**
     * Invoked when bluetooth audio sco connection state changes.
     * @param device Associated device.
     * @param state new State
     * @param oldState previous State
     */
    fun onStateChanged(device: BluetoothDevice?, state: BluetoothConnectionState2, oldState: BluetoothConnectionState2)

    /**
     * Invoked when a bluetooth device SCO transport becomes available or unavailable.
     * @param device Associated device.
     * @param available `true` if the device SCO is available, `false` otherwise.
     */
    fun onScoAvailabilityChanged(device: BluetoothDevice?, available: Boolean)
}
