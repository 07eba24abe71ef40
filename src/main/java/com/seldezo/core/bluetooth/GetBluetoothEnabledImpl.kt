package com.seldezo.core.bluetooth

import javax.inject.Inject

class GetBluetoothEnabledImpl @Inject constructor(
    private val repository: BluetoothRepository
) : GetBluetoothEnabledUseCase {
    /**
     * Null from the repository passes through unchanged.
     */
    override fun invoke(): Boolean? = repository.isAudioConnected()
}
