package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

/**
 * Interface representing the Bluetooth Low Energy capabilities required for the BlueParrottSdkConnection.
 */
interface BlueParrottBluetoothLe {
    /**
     * Requests a read of the characteristic.
     *
     * @param gatt The GATT connection to use.
     * @param characteristic The characteristic to read.
     * @param result A callback that is invoked with the result of the read operation.
     */
    fun readCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        result: (ByteArray?) -> Unit
    )

    /**
     * Writes the value to the characteristic.
     *
     * @param gatt The GATT connection to use.
     * @param characteristic The characteristic to write.
     * @param value The value to write.
     */
    fun writeCharacteristic(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    )
}
