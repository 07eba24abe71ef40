/*
 * Renders the Bluetooth pairing page as one scrolling list with two sections, paired devices and
 * then available devices, each opened by a bold header row. Each section then shows one row per
 * device through pairingItem, or a single 50dp message row. The composable keeps no state of its
 * own: everything it shows comes from the PairingPageState.Enabled passed in, and every tap is
 * handed back through the three callbacks. Changes therefore appear only when the caller supplies
 * a new state.
 */
package com.seldezo.ui.bluetoothpairing.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.seldezo.R
import com.seldezo.ui.bluetoothpairing.models.AvailableDevicesState
import com.seldezo.ui.bluetoothpairing.models.BluetoothDeviceItem
import com.seldezo.ui.bluetoothpairing.models.DeviceSection
import com.seldezo.ui.bluetoothpairing.models.PairingPageState
import com.seldezo.ui.theme.AppTheme
import com.seldezo.ui.theme.LocalDimens
import com.seldezo.ui.theme.emptyStateStyle

/**
 * Diameter of the spinner shown in the available-devices header; it sits centred inside a box of
 * size dimen.spaceLarge2.
 */
private val progressSize = 24.dp

/**
 * Ring thickness for that spinner, kept separate so the indicator stays thin at its small size.
 */
private val progressStrokeWidth = 3.dp

/**
 * Builds the list in a fixed order: paired header, paired rows or empty message, available header
 * with spinner or refresh icon, then available rows or empty message. The callbacks only report
 * taps, so the caller must perform the pairing action and push back an updated state.
 */
@Composable
fun PairingContent(
    state: PairingPageState.Enabled,
    unpairDevice: (device: BluetoothDeviceItem) -> Unit,
    selectDevice: (device: BluetoothDeviceItem.UnPairedDevice, connectedDevice: BluetoothDeviceItem.PairedDevice?) -> Unit,
    onClickRetry: () -> Unit,
) {
    // Theme spacing is read once here, outside the LazyColumn, so the same value can be captured
    // by every item lambda and passed on to pairingItem.
    val dimen = LocalDimens.current
    LazyColumn(
        Modifier
            .fillMaxSize()
    ) {
        // Both header rows use the same padding, medium on the start, top and end and small on the
        // bottom, so the two sections line up.
        item {
            Row(
                Modifier
                    .padding(
                        start = dimen.spaceMedium2,
                        top = dimen.spaceMedium2,
                        end = dimen.spaceMedium2,
                        bottom = dimen.spaceSmall2
                    )
                    .fillMaxWidth()
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .fillMaxWidth(),
                    text = state.pairedDeviceState.sectionTitle,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body2.copy(
                        color = MaterialTheme.colors.secondaryVariant,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
        // Only the two DeviceSection cases are handled here, so a new subtype would need its own
        // branch to compile.
        when (val pairedDevice = state.pairedDeviceState) {
            is DeviceSection.DeviceConnected -> {
                // Each paired row reports its own device to unpairDevice.
                items(pairedDevice.devices) { device ->
                    pairingItem(
                        device,
                        dimen,
                        onClick = {
                            unpairDevice(device)
                        }
                    )
                }
            }

            is DeviceSection.NoDeviceConnected -> {
                // The message row has a fixed 50dp height, so an empty section keeps some height
                // in the list.
                item {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimen.spaceMedium2)
                            .height(50.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Text(
                            text = pairedDevice.text,
                            color = MaterialTheme.colors.onPrimary,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.emptyStateStyle()
                        )
                    }
                }
            }
        }

        // Unlike the paired header, this title takes weight(1f), leaving room at the end of the
        // row for the search indicator.
        item {
            Row(
                Modifier
                    .padding(
                        start = dimen.spaceMedium2,
                        top = dimen.spaceMedium2,
                        end = dimen.spaceMedium2,
                        bottom = dimen.spaceSmall2
                    )
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    text = state.availableDevicesState.sectionTitle,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.body2.copy(
                        color = MaterialTheme.colors.secondaryVariant,
                        fontWeight = FontWeight.Bold
                    )
                )
                // The indicator box keeps a fixed size, so the title does not shift when the
                // spinner and the refresh icon swap places.
                Box(
                    modifier = Modifier.size(dimen.spaceLarge2),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner is chosen by the isSearching flag, not by the subtype matched
                    // below, so the header follows that flag alone.
                    if (state.availableDevicesState.isSearching) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(progressSize),
                            color = MaterialTheme.colors.secondaryVariant,
                            strokeWidth = progressStrokeWidth,
                        )
                    } else {
                        // Tapping the refresh icon calls onClickRetry. It can only be tapped while
                        // not searching, because the spinner takes its place during a search.
                        Image(
                            painter = painterResource(R.drawable.ic_refresh),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable(onClick = onClickRetry),
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.secondaryVariant)
                        )
                    }
                }
            }
        }

        // Searching adds no rows; during a search only the header spinner shows progress.
        when (val searchDevices = state.availableDevicesState) {
            is AvailableDevicesState.DeviceFound -> {
                // The second argument is the first paired device, or null when the paired list is
                // empty. For example, with paired devices [A, B], tapping available device C calls
                // selectDevice(C, A).
                items(searchDevices.devices) { device ->
                    pairingItem(
                        device,
                        dimen,
                        onClick = {
                            selectDevice(device, state.pairedDeviceState.devices.firstOrNull())
                        }
                    )
                }
            }

            is AvailableDevicesState.NoDeviceFound -> {
                item {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimen.spaceMedium2)
                            .height(50.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Text(
                            text = searchDevices.text,
                            color = MaterialTheme.colors.onPrimary,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.emptyStateStyle()
                        )
                    }
                }
            }

            is AvailableDevicesState.Searching -> {}
        }
    }
}

/**
 * The preview renders one composition per state from PairingStatePreviewProvider, inside AppTheme
 * so the theme colours and spacing resolve. It uses no-op callbacks, so taps do nothing.
 */
@Preview
@Composable
private fun PairingContentPreview(
    @PreviewParameter(PairingStatePreviewProvider::class) state: PairingPageState.Enabled,
) = AppTheme {
    PairingContent(
        state = state,
        unpairDevice = {},
        selectDevice = { _, _ -> },
        onClickRetry = {}
    )
}
