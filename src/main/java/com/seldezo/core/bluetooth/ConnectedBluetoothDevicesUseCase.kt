/*
 * Starts the repository's audio listener as soon as invoke runs, before anything collects, then
 * gives the connected devices as a list on each emission. Every invoke calls attachAudioListener
 * again.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ConnectedBluetoothDevicesUseCase @Inject constructor(
    private val bluetoothRepository: BluetoothRepository
) : GetConnectedDevicesUseCase {

    override operator fun invoke(): Flow<List<BluetoothDevice>> {
        bluetoothRepository.attachAudioListener()

        return bluetoothRepository.connectedDevices.map { it.toList() }
    }
}
