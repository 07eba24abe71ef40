/*
 * When discovery finishes, clears the repository's connecting state through resetConnecting;
 * invoke only delegates.
 */
package com.seldezo.core.bluetooth

import javax.inject.Inject

class DiscoveryFinishedHandler @Inject constructor(
    private val bluetoothRepository: BluetoothRepository
) : OnBluetoothDiscoveryFinishedUseCase {

    override operator fun invoke() {
        onDiscoveryFinished()
    }

    private fun onDiscoveryFinished() {
        bluetoothRepository.resetConnecting()
    }
}
