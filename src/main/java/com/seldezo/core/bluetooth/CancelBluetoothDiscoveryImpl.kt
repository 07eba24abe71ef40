/*
 * Implements the cancel use case by asking the repository to disconnect audio.
 */
package com.seldezo.core.bluetooth

import javax.inject.Inject

class CancelBluetoothDiscoveryImpl @Inject constructor(
    private val bluetoothRepository: BluetoothRepository
) : CancelBluetoothDiscoveryUseCase {
    override fun invoke() {
        bluetoothRepository.disconnectAudio();
    }
}
