/*
 * Hands out the repository's targetAddress flow as it is, so collectors see exactly the MAC
 * strings or nulls it emits.
 */
package com.seldezo.core.bluetooth

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class BluetoothConnectingMacFlow @Inject constructor(
    private val bluetoothRepository: BluetoothRepository
) : BluetoothConnectingMacUseCase {

    override operator fun invoke(): Flow<String?> {
        return bluetoothRepository.targetAddress
    }
}
