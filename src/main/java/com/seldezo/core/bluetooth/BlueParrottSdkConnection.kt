package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttConnectionMonitor

/**
 * Interface representing a connection to a Bluetooth PTT button device.
 */
interface BlueParrottSdkConnection : PttConnectionMonitor {
    /**
     * The current PTT button state.
     */
    fun getButton(): PttButton

    /**
     * Starts scanning for new BLE devices.
     */
    fun start()

    /**
     * Disconnects the PTT button, if there is one.
     */
    fun disconnect2()

    /**
     * Keeps the headset enabled for the account (user name and account id) that signs out while
     * its session is still active.
     */
    fun setEnabled(user: String?, accountId: String?)

    /**
     * Gets a value indicating whether the device matches
     * the expected params specific to the current ptt parrott device
     *
     * @param device Device to check.
     *
     * @return `true` if the device is acceptable.
     */
    fun isSupportedDevice(device: BluetoothDevice): Boolean

    /**
     * Finishes the discovery of BLE devices.
     */
    fun stop()

    /**
     * Resets the connection to its initial state.
     */
    fun reset()

    /**
     * Stops the service and disconnects the button.
     */
    fun release()

    /**
     * Sets up service and characteristics for the given device
     *
     * @param gatt BLE connection
     * @param service Service to be setup
     * @param ble BLE api to be used for characteristic level interactions
     */
    fun setupService(
        gatt: BluetoothGatt,
        service: BluetoothGattService,
        ble: BlueParrottBluetoothLe
    )

    /**
     * Registers given broadcast receiver
     *
     * @param receiver Broadcast receiver to use for object itself
     */
    fun registerReceiver(receiver: BroadcastReceiver)
}
