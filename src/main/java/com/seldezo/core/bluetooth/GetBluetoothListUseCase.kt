/*
 * Supplies a Flow that emits sets of Bluetooth devices, so duplicates collapse.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.flow.Flow

fun interface GetBluetoothListUseCase : () -> Flow<Set<BluetoothDevice>>
