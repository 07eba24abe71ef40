/*
 * Holds the pairing page's display strings in one immutable value; as a data class, its equality
 * compares all ten fields.
 */
package com.seldezo.ui.bluetoothpairing.models

data class BluetoothDiscoveryLocalizations(
    val pageTitle: String,
    val sectionOneTitle: String,
    val sectionTwoTitle: String,
    val sectionOneEmptyText: String,
    val sectionTwoNoDevicesFoundText: String,
    val enableBluetoothDesc: String,
    val enableBluetoothButtonText: String,
    val unpairText: String,
    val genericBluetoothDeviceName: String,
    val connectionStatusText: String
)
