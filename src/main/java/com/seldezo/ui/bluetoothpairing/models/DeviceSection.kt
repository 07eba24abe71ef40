/*
 * Groups paired device rows under a section title, either as a list of connected devices or as a
 * message shown when none are connected.
 */
package com.seldezo.ui.bluetoothpairing.models

sealed interface DeviceSection {
    val devices: List<BluetoothDeviceItem.PairedDevice>
    val sectionTitle: String

    data class DeviceConnected(
        override val sectionTitle: String,
        override val devices: List<BluetoothDeviceItem.PairedDevice>
    ) : DeviceSection

    /**
     * devices defaults to an empty list, so only the title and text are required.
     */
    data class NoDeviceConnected(
        override val devices: List<BluetoothDeviceItem.PairedDevice> = emptyList<BluetoothDeviceItem.PairedDevice>(),
        override val sectionTitle: String,
        val text: String
    ) : DeviceSection
}
