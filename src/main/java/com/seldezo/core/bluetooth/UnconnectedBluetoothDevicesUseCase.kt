/*
 * Combines the two repository flows, so nothing is emitted until both have emitted once; after
 * that it recomputes whenever either one changes.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import javax.inject.Inject

/**
 *  Emits the discovered bluetooth devices that are not connected
 */
class UnconnectedBluetoothDevicesUseCase @Inject constructor(
    private val repository: BluetoothRepository
) : GetBluetoothListUseCase {

    override operator fun invoke(): Flow<Set<BluetoothDevice>> {
        // For example, discovered {A, B} and connected [B] give {A}, and a connected device that
        // was never discovered has no effect.
        return combine(repository.discoveredDevices, repository.connectedDevices) { discoveredDevices, connectedDevices ->
            @Suppress("UselessCallOnCollection")
            discoveredDevices - connectedDevices
        }
    }
}
