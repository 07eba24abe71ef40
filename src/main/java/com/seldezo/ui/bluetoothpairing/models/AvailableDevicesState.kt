/*
 * Models the available-devices section as one of three states, each carrying a section title and a
 * searching flag that the view can render.
 */
package com.seldezo.ui.bluetoothpairing.models

interface AvailableDevicesState {
    val sectionTitle: String
    val isSearching: Boolean

    /**
     * Only this state holds a device list, and its searching flag has no default, so the caller
     * decides it.
     */
    data class DeviceFound(
        override val sectionTitle: String,
        override val isSearching: Boolean,
        val devices: List<BluetoothDeviceItem.UnPairedDevice>
    ): AvailableDevicesState

    data class Searching(
        override val sectionTitle: String,
        override val isSearching: Boolean = true
    ) : AvailableDevicesState

    data class NoDeviceFound(
        override val sectionTitle: String,
        override val isSearching: Boolean = false,
        val text: String
    ): AvailableDevicesState
}
