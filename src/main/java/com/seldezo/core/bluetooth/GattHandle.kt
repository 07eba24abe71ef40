/*
 * Wraps a BluetoothGatt so that every call swallows any Throwable. Calls that return a result
 * report false on failure, and close and disconnect do nothing. The two write methods pick the API
 * by SDK level. From TIRAMISU on, they pass the bytes directly and count only a
 * BluetoothStatusCodes.SUCCESS result as true. Earlier versions first store the value, plus the
 * write type for characteristics, on the object and then use the deprecated boolean call.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothStatusCodes
import android.os.Build

class GattHandle(private val bluetoothGatt: BluetoothGatt) {

    /**
     * Exposes the wrapped object for calls this class does not cover, and those calls get no
     * exception handling.
     */
    val gatt: BluetoothGatt
        get() = bluetoothGatt

    fun close() {
        try {
            bluetoothGatt.close()
        } catch (ignored: Throwable) {
        }
    }

    fun disconnect() {
        try {
            bluetoothGatt.disconnect()
        } catch (ignored: Throwable) {
        }
    }

    fun readRssi(): Boolean {
        return try {
            bluetoothGatt.readRemoteRssi()
        } catch (ignored: Throwable) {
            false
        }
    }

    fun readCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
        return try {
            bluetoothGatt.readCharacteristic(characteristic)
        } catch (ignored: Throwable) {
            false
        }
    }

    @Suppress("DEPRECATION")
    fun writeCharacteristic(
        characteristic: BluetoothGattCharacteristic,
        data: ByteArray,
        writeType: Int
    ): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Any status code other than SUCCESS, such as an error code, yields false, the
                // same as a thrown exception.
                bluetoothGatt.writeCharacteristic(characteristic, data, writeType) == BluetoothStatusCodes.SUCCESS
            } else {
                // The older API takes the payload and write type from the characteristic itself,
                // so both must be set before the write call.
                characteristic.value = data
                characteristic.writeType = writeType
                bluetoothGatt.writeCharacteristic(characteristic)
            }
        } catch (ignored: Throwable) {
            false
        }
    }

    @Suppress("DEPRECATION")
    fun writeDescriptor(descriptor: BluetoothGattDescriptor, data: ByteArray): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bluetoothGatt.writeDescriptor(descriptor, data) == BluetoothStatusCodes.SUCCESS
            } else {
                descriptor.value = data
                bluetoothGatt.writeDescriptor(descriptor)
            }
        } catch (ignored: Throwable) {
            false
        }
    }

    fun setCharacteristicNotification(
        characteristic: BluetoothGattCharacteristic,
        enable: Boolean
    ): Boolean {
        return try {
            bluetoothGatt.setCharacteristicNotification(characteristic, enable)
        } catch (ignored: Throwable) {
            false
        }
    }
}
