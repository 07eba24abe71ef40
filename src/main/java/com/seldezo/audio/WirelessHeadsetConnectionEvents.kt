package com.seldezo.audio

import android.bluetooth.BluetoothDevice

/**
 * The interface for receiving Wireless headset events from Android.
 */
interface WirelessHeadsetConnectionEvents {
    /**
     * The method that is called when the bluetooth device state is changed.
     *
     * @param device The Bluetooth device that changed its state.
     * @param connected The new connection state of the device.
     */
    fun onConnectionStateChanged(device: BluetoothDevice, connected: Boolean)
}
