/*
 * Re-pairs a device seen in discovery. It sets the MAC as the connection target. If the device is
 * already bonded, it removes that bond and waits three seconds before creating a new one. A MAC
 * absent from the discovered list returns without any action.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import javax.inject.Inject
import kotlinx.coroutines.delay

class RepairBluetoothDeviceUseCase @Inject constructor(
    private val bluetoothRepository: BluetoothRepository,
    private val unpairBluetooth: UnpairBluetoothUseCase,
) : PairBluetoothUseCase {
    companion object {
        const val BOND_REMOVAL_DELAY_MS = 3000L
    }

    override suspend fun invoke(mac: String) {
        val device = bluetoothRepository.discoveredDevices.value.firstOrNull { it.address == mac }
            ?: return

        bluetoothRepository.connectTo(mac)
        if (device.bondState == BluetoothDevice.BOND_BONDED) {
            unpairBluetooth(mac)
            delay(BOND_REMOVAL_DELAY_MS)
        }
        bluetoothRepository.createBond(device)
    }
}
