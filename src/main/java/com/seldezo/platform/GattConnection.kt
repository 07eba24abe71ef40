/*
 * Wraps one BLE GATT link to a single device, opened on the LE transport with the application
 * context. connect reuses the open BluetoothGatt only when the autoConnect choice is unchanged;
 * otherwise it tears the old link down before opening a new one. A retry counter and a public
 * connection state field are kept for callers, and equality is by device address.
 */
package com.seldezo.platform

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context
import com.seldezo.core.ServiceLocator
import com.seldezo.core.bluetooth.BluetoothSafeCalls
import com.seldezo.core.bluetooth.GattHandle

class GattConnection(
    context: Context,
    val callback: BluetoothGattCallback,
    val device: BluetoothDevice
) {

    private val context: Context = context.applicationContext

    var gatt: BluetoothGatt? = null
        private set

    var connectionState: Int = BluetoothGatt.STATE_DISCONNECTED

    private var retryCount: Int = 0
    private var autoConnect: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        // Any object that is not a GattConnection yields a null address here and so compares
        // unequal.
        val address1 = (other as? GattConnection)?.device?.address
        val address2 = device.address
        return address1 == address2
    }

    /**
     * Pre-increment returns the new value: from zero, the first call returns 1.
     */
    fun incrementRetryCount(): Int =
        ++retryCount

    fun resetRetryCount() {
        retryCount = 0
    }

    fun connect(autoConnect: Boolean): BluetoothGatt? {
        var g = gatt
        // A different autoConnect value falls through to a full reconnect, because the flag is
        // passed only when the link is opened.
        if (g != null && autoConnect == this.autoConnect) {
            return g
        }

        disconnect()
        this.autoConnect = autoConnect
        ServiceLocator.logger.info(
            "(BLE) Connecting to ${BluetoothSafeCalls.describeDevice(device)} auto $autoConnect"
        )
        g = BluetoothSafeCalls.connectGattWithTransport(
            device,
            context,
            autoConnect,
            callback,
            BluetoothDevice.TRANSPORT_LE
        )
        gatt = g
        return gatt
    }

    fun disconnect() {
        val g = gatt
        if (g != null) {
            val handle = GattHandle(g)
            // Disconnect comes before close so the link is dropped before its resources are
            // released; the field is cleared even when nothing was open.
            handle.disconnect()
            handle.close()
            ServiceLocator.logger.info("(BLE) Disconnecting from ${BluetoothSafeCalls.describeDevice(device)}")
        }

        gatt = null
    }
}
