/*
 * Supplies a Flow that emits lists of connected Bluetooth devices.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.flow.Flow

fun interface GetConnectedDevicesUseCase : () -> Flow<List<BluetoothDevice>>
