/*
 * Models the pairing page as one of three states that share a title; only the enabled state
 * carries the paired and available device sections.
 */
package com.seldezo.ui.bluetoothpairing.models

interface PairingPageState {
    val pageTitle: String

    data class Initial(override val pageTitle: String) : PairingPageState

    data class Disabled(
        override val pageTitle: String,
        val enableBluetoothDescText: String,
        val enableBluetoothButtonText: String
    ) : PairingPageState

    data class Enabled(
        override val pageTitle: String,
        val pairedDeviceState: DeviceSection,
        val availableDevicesState: AvailableDevicesState
    ) : PairingPageState
}
