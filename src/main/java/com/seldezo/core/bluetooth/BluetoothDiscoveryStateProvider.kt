package com.seldezo.core.bluetooth

import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * Provides whether / not the app is searching for a Bluetooth device.
 */
class BluetoothDiscoveryStateProvider @Inject constructor(
    private val bluetoothRepository: BluetoothRepository
) : BluetoothDiscoveryStateUseCase {
    /**
     * True from startTargetSearch until resetConnecting or disconnectAudio runs.
     */
    override fun invoke(): StateFlow<Boolean> = bluetoothRepository.connecting
}
