/*
 * Maps a Bluetooth device to an Int icon value, usable as a lambda.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

fun interface GetDeviceIconUseCase : (BluetoothDevice) -> Int
