/*
 * Removes the bond of a device looked up by MAC, checking connected devices before discovered
 * ones, and calls removeBond by reflection. An unknown MAC is ignored and a failed call is only
 * logged.
 */
package com.seldezo.core.bluetooth

import com.seldezo.core.Logger
import javax.inject.Inject

class UnpairBluetoothDevice @Inject constructor(
    private val bluetoothRepository: BluetoothRepository,
    private val logger: Logger
) : UnpairBluetoothUseCase {

    override fun invoke(mac: String) {
        val device = (bluetoothRepository.connectedDevices.value +
            bluetoothRepository.discoveredDevices.value).firstOrNull { it.address == mac } ?: return
        // removeBond is a hidden API, so it is called through reflection.
        try {
            device.javaClass.getMethod("removeBond").invoke(device)
        } catch (e: Throwable) {
            logger.logError("Removing bond for $device has failed", e)
        }
    }
}
