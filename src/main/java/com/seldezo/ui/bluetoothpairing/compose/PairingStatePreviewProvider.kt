/*
 * Supplies a fixed list of five enabled pairing-page states for Compose previews, so one preview
 * can render many combinations of paired-section and available-section variants. Each value pairs
 * a DeviceSection (NoDeviceConnected or DeviceConnected) with an AvailableDevicesState
 * (NoDeviceFound, Searching or DeviceFound). The preview tooling iterates the values in order and
 * renders one preview per state, so the order here fixes each preview's index.
 */
package com.seldezo.ui.bluetoothpairing.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.seldezo.R
import com.seldezo.ui.bluetoothpairing.models.AvailableDevicesState
import com.seldezo.ui.bluetoothpairing.models.BluetoothDeviceItem
import com.seldezo.ui.bluetoothpairing.models.DeviceSection
import com.seldezo.ui.bluetoothpairing.models.PairingPageState
import kotlin.sequences.Sequence

/**
 * Typed to PairingPageState.Enabled only, so the Disabled state cannot be supplied through this
 * provider; the disabled screen builds its own sample state instead.
 */
class PairingStatePreviewProvider : PreviewParameterProvider<PairingPageState.Enabled> {

    /**
     * A getter, so every read builds a fresh sequence of new state objects. The five cases are:
     * nothing paired and nothing found; one paired device with showConnectionStatus false and
     * nothing found; the same device with showConnectionStatus true while searching;
     * DeviceConnected with an empty devices list while searching, which differs from
     * NoDeviceConnected and tests an empty list in the connected layout; and a paired device with
     * a mac address beside a DeviceFound section whose isSearching is false while its one unpaired
     * device has showProgress true, so section-level and item-level progress vary independently.
     */
    override val values: Sequence<PairingPageState.Enabled>
        get() = sequenceOf(
            PairingPageState.Enabled(
                pageTitle = "title",
                pairedDeviceState = DeviceSection.NoDeviceConnected(sectionTitle = "Paired Devices", text = "no devices connected"),
                availableDevicesState = AvailableDevicesState.NoDeviceFound(sectionTitle = "Available Devices", text = "no available device"),
            ),
            PairingPageState.Enabled(
                pageTitle = "title",
                pairedDeviceState = DeviceSection.DeviceConnected(
                    sectionTitle = "Paired Devices",
                    devices = listOf(
                        BluetoothDeviceItem.PairedDevice(
                            icon = R.drawable.ic_ptt_headset,
                            displayName = "connected device",
                            macAddress = "",
                            showConnectionStatus = false,
                            lineTwoText = "connected",
                            unpairText = "unpair",
                        ),
                    )
                ),
                availableDevicesState = AvailableDevicesState.NoDeviceFound(sectionTitle = "Available Devices", text = "no available device"),
            ),
            PairingPageState.Enabled(
                pageTitle = "title",
                pairedDeviceState = DeviceSection.DeviceConnected(
                    sectionTitle = "Paired Devices",
                    devices = listOf(
                        BluetoothDeviceItem.PairedDevice(
                            icon = R.drawable.ic_ptt_headset,
                            displayName = "connected device",
                            macAddress = "",
                            showConnectionStatus = true,
                            lineTwoText = "connected",
                            unpairText = "unpair",
                        ),
                    )
                ),
                availableDevicesState = AvailableDevicesState.Searching(sectionTitle = "Available Devices"),
            ),
            PairingPageState.Enabled(
                pageTitle = "title",
                pairedDeviceState = DeviceSection.DeviceConnected(
                    sectionTitle = "Paired Devices",
                    devices = emptyList(),
                ),
                availableDevicesState = AvailableDevicesState.Searching(sectionTitle = "Available Devices"),
            ),
            PairingPageState.Enabled(
                pageTitle = "title",
                pairedDeviceState = DeviceSection.DeviceConnected(
                    sectionTitle = "Paired Devices",
                    devices = listOf(
                        BluetoothDeviceItem.PairedDevice(
                            icon = R.drawable.ic_ptt_headset,
                            displayName = "connected device",
                            macAddress = "mac address",
                            showConnectionStatus = false,
                            lineTwoText = "connected",
                            unpairText = "unpair",
                        ),
                    )
                ),
                availableDevicesState = AvailableDevicesState.DeviceFound(
                    sectionTitle = "Available Devices",
                    isSearching = false,
                    devices = listOf(
                        BluetoothDeviceItem.UnPairedDevice(
                            icon = R.drawable.ic_ptt_headset,
                            displayName = "connected device",
                            macAddress = "",
                            showProgress = true,
                        )
                    )
                ),
            ),
        )
}
