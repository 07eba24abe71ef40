package com.seldezo.ui.bluetoothpairing.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.seldezo.R
import com.seldezo.ui.bluetoothpairing.models.AvailableDevicesState
import com.seldezo.ui.bluetoothpairing.models.BluetoothDeviceItem
import com.seldezo.ui.bluetoothpairing.models.DeviceSection
import com.seldezo.ui.bluetoothpairing.models.PairingPageState
import kotlin.sequences.Sequence

/**
 * Preview inputs for the Enabled pairing page. Each entry pairs one paired-section variant with
 * one available-section variant so the combinations can be checked side by side.
 */
class PairingStatePreviewProvider : PreviewParameterProvider<PairingPageState.Enabled> {

    /**
     * The getter builds a new sequence on each access. In order, the cases are: nothing paired and
     * nothing found; one unselected paired device and nothing found; a selected paired device
     * while searching; a DeviceConnectedSection with an empty list while searching, which differs
     * from NoDeviceConnectedSection; and a paired device with an address next to a found, selected
     * unpaired device with the pairing button disabled.
     */
    override val values: Sequence<PairingPageState.Enabled>
        get() = sequenceOf(
            PairingPageState.Enabled(
                title = "title",
                pairedDevices = DeviceSection.NoDeviceConnectedSection(sectionTitle = "Paired Devices", text = "no devices connected"),
                availableDevicesSection = AvailableDevicesState.NoDeviceFound(sectionTitle = "Available Devices", text = "no available device"),
            ),
            PairingPageState.Enabled(
                title = "title",
                pairedDevices = DeviceSection.DeviceConnectedSection(
                    sectionTitle = "Paired Devices",
                    devices = listOf(
                        BluetoothDeviceItem.PairedDevice(
                            iconRes = R.drawable.ic_ptt_headset,
                            deviceName = "connected device",
                            deviceAddress = "",
                            selected = false,
                            statusText = "connected",
                            actionText = "unpair",
                        ),
                    )
                ),
                availableDevicesSection = AvailableDevicesState.NoDeviceFound(sectionTitle = "Available Devices", text = "no available device"),
            ),
            PairingPageState.Enabled(
                title = "title",
                pairedDevices = DeviceSection.DeviceConnectedSection(
                    sectionTitle = "Paired Devices",
                    devices = listOf(
                        BluetoothDeviceItem.PairedDevice(
                            iconRes = R.drawable.ic_ptt_headset,
                            deviceName = "connected device",
                            deviceAddress = "",
                            selected = true,
                            statusText = "connected",
                            actionText = "unpair",
                        ),
                    )
                ),
                availableDevicesSection = AvailableDevicesState.Searching(sectionTitle = "Available Devices"),
            ),
            PairingPageState.Enabled(
                title = "title",
                pairedDevices = DeviceSection.DeviceConnectedSection(
                    sectionTitle = "Paired Devices",
                    devices = emptyList(),
                ),
                availableDevicesSection = AvailableDevicesState.Searching(sectionTitle = "Available Devices"),
            ),
            PairingPageState.Enabled(
                title = "title",
                pairedDevices = DeviceSection.DeviceConnectedSection(
                    sectionTitle = "Paired Devices",
                    devices = listOf(
                        BluetoothDeviceItem.PairedDevice(
                            iconRes = R.drawable.ic_ptt_headset,
                            deviceName = "connected device",
                            deviceAddress = "mac address",
                            selected = false,
                            statusText = "connected",
                            actionText = "unpair",
                        ),
                    )
                ),
                availableDevicesSection = AvailableDevicesState.DeviceFound(
                    sectionTitle = "Available Devices",
                    enablePairingButton = false,
                    devices = listOf(
                        BluetoothDeviceItem.UnPairedDevice(
                            iconRes = R.drawable.ic_ptt_headset,
                            deviceName = "connected device",
                            deviceAddress = "",
                            selected = true,
                        )
                    )
                ),
            ),
        )
}
