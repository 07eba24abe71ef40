/*
 * Runs one discovery session on the computation dispatcher. It clears earlier results, starts the
 * target search, suspends for 45 seconds and then cancels discovery. The call returns only when
 * that window ends or the caller is cancelled, and the finally block ends the scan on both paths.
 */
package com.seldezo.core.bluetooth

import com.seldezo.core.Logger
import com.seldezo.di.ComputationDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class StartBluetoothDiscoveryUseCaseImpl @Inject constructor(
    private val bluetoothRepository: BluetoothRepository,
    private val cancelBluetoothDiscovery: CancelBluetoothDiscoveryUseCase,
    private val logger: Logger,
    @param:ComputationDispatcher private val dispatcher: CoroutineDispatcher,
) : StartBluetoothDiscoveryUseCase {
    companion object {
        private const val DISCOVERY_TIMEOUT_MS = 45_000L
    }

    override suspend fun invoke() {
        withContext(dispatcher) {
            bluetoothRepository.clearDiscoveredDevices()
            logger.info("(BLUETOOTH) Starting Bluetooth discovery")
            bluetoothRepository.startTargetSearch()
            try {
                delay(DISCOVERY_TIMEOUT_MS)
            } finally {
                logger.info("(BLUETOOTH) Ending Bluetooth discovery")
                // NonCancellable keeps this cleanup running when the session ends by cancellation,
                // where a cancelled context would make any suspending step throw at once.
                withContext(NonCancellable) { cancelBluetoothDiscovery() }
            }
        }
    }
}
