/*
 * Collects the repository's device-connected events and, for APTT or BluSkye button names,
 * restarts the repository's search so that the matching discovered device gets bonded.
 */
package com.seldezo.core.bluetooth

import com.seldezo.core.Logger
import com.seldezo.platform.buttons.BluSkyeButtonIdentifier
import com.seldezo.pttbuttons.PttButton
import javax.inject.Inject

/**
 * Handles requests to connect to Bluetooth LE devices.
 */
class BluetoothLeConnector @Inject constructor(
    private val bluetoothRepository: BluetoothRepository,
    private val logger: Logger
) : BluetoothLeConnectUseCase
{
    // Collecting a shared flow does not complete on its own, so this suspends until its coroutine
    // is cancelled.
    override suspend operator fun invoke()
    {
        bluetoothRepository.deviceConnectedEvents.collect { device ->
            try {
                val name = device.name
                val isAptt = PttButton.isApttName(name)
                if (isAptt || BluSkyeButtonIdentifier.isKnownDeviceName(name)) {
                    logger.info("(BLUETOOTH) Attempting to discover corresponding BLE device for ${device.name}")
                    // This must come before startTargetSearch, because it resets the connecting
                    // flag and the pending target name that the search then sets.
                    bluetoothRepository.disconnectAudio()
                    bluetoothRepository.startTargetSearch(targetName = device.name)
                }
            } catch (_: SecurityException) {
                // Leaves only this event's lambda, so collection continues with the next device.
                return@collect
            }
        }
    }
}
