/*
 * Sorts each device that discovery reports. After a fresh permission check through the Provider,
 * it reads the device's class and hands audio classes to the repository as discovered devices. Any
 * other class goes to bondIfPendingTarget instead, and each step is logged with the device name.
 */
package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import javax.inject.Inject
import javax.inject.Provider

class DiscoveredDeviceHandler @Inject constructor(
    private val permissions: Provider<Permissions>,
    private val bluetoothRepository: BluetoothRepository,
    private val logger: Logger
) : OnBluetoothDeviceDiscoveredUseCase {

    /**
     * Class codes treated as audio must match the full device class exactly, so an audio/video
     * class left out here, such as a video camera, counts as non-audio.
     */
    private val audioDeviceClasses = arrayOf(
        BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES,
        BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO,
        BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE,
        BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER,
        BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE,
        BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO,
        BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO,
        BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED,
        BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
    )

    override operator fun invoke(device: BluetoothDevice) {
        handleDiscoveredDevice(device)
    }

    /**
     * Without the Bluetooth connect permission, the method returns before the device is read, and
     * the repository is never touched.
     */
    private fun handleDiscoveredDevice(device: BluetoothDevice) {
        //first check permissions
        if (!permissions.get().isBluetoothConnectGranted()) {
            logger.info("(BLUETOOTH) Unable to attempt pairing to BT device, missing permission")
            return
        }
        // The name comes through the safe call and may be null, which the log lines print as null.
        val deviceName = BluetoothSafeCalls.getDeviceName(device)
        val deviceType = device.bluetoothClass.deviceClass
        logger.info("(BLUETOOTH) Discovered $deviceName with class $deviceType")

        // For example, a wearable headset matches and is added, while a phone class does not match
        // and only triggers the pending-bond check.
        if (audioDeviceClasses.contains(deviceType)) {
            logger.info("(BLUETOOTH) $deviceName is an audio device, adding to repository")
            bluetoothRepository.onDeviceDiscovered(device)
        } else {
            logger.info("(BLUETOOTH) $deviceName is a non-audio device type")
            bluetoothRepository.bondIfPendingTarget(device)
        }
    }
}
