package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Non-suspending lookup that returns an Int for the given device.
 */
internal fun interface GetDeviceIconUseCase : (BluetoothDevice) -> Int
