/*
 * Reports Bluetooth as enabled exactly when the repository says audio is connected.
 */
package com.seldezo.core.bluetooth

import javax.inject.Inject

class GetBluetoothEnabledImpl @Inject constructor(
    private val repository: BluetoothRepository
) : GetBluetoothEnabledUseCase {
    override fun invoke(): Boolean = repository.isAudioConnected()
}
