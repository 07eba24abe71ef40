package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Invoked where there is a need to show disconnect alert
 * or dismiss existing one.
 */
interface BluetoothDisconnectionAlertManager {
    /**
     * Use this method to trigger showing alert to user.
     * @param device for which alert message should refer to.
     */
    fun showAlert(device: BluetoothDevice)

    /**
     * Use this method to trigger dismissing alert to user.
     * @param device for which alert message should refer to.
     */
    fun dismissAlert(device: BluetoothDevice)
}
