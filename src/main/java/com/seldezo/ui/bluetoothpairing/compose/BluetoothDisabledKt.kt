/*
 * Renders the screen shown while Bluetooth is off: a centered column holding an icon, an
 * explanatory message and a full-width button. All visible text comes from the
 * PairingPageState.Disabled passed in. The button only forwards the click to onClickSettings,
 * which leaves navigation to the caller.
 */
package com.seldezo.ui.bluetoothpairing.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.seldezo.R
import com.seldezo.ui.bluetoothpairing.models.PairingPageState
import com.seldezo.ui.theme.LocalDimensions
import com.seldezo.ui.theme.components.textButton

@Composable
internal fun bluetoothDisabledScreen(onClickSettings: () -> Unit, state: PairingPageState.Disabled) {
    // Spacing and icon size come from the nearest LocalDimensions provider, so they follow the
    // theme's dimensions rather than fixed values.
    val size = LocalDimensions.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = size.spaceLarge2, vertical = size.spaceExtraLarge2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding is applied before size, so the spaceMedium2 bottom gap sits outside the
        // spaceXXLarge2 icon box and does not shrink the icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_bluetooth_disabled),
            contentDescription = "",
            modifier = Modifier
                .padding(bottom = size.spaceMedium2)
                .align(Alignment.CenterHorizontally)
                .size(size.spaceXXLarge2),
            tint = MaterialTheme.colors.secondary,
        )
        // fillMaxWidth together with TextAlign.Center keeps a message that wraps centered line by
        // line across the whole column.
        Text(
            text = state.enableBluetoothDescText,
            modifier = Modifier
                .padding(bottom = size.spaceMedium2)
                .fillMaxWidth(),
            color = MaterialTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )

        // enabled is fixed to true because the button is the only way forward from this screen.
        textButton(
            modifier = Modifier
                .fillMaxWidth(),
            enabled = true,
            text = state.enableBluetoothButtonText,
            onClick = onClickSettings,
        )
    }
}

@Composable
private fun bluetoothDisabledPreview() {
    // pageTitle is required by the Disabled constructor but is never drawn by the screen.
    bluetoothDisabledScreen(
        onClickSettings = {},
        state = PairingPageState.Disabled(
            pageTitle = "Select a device",
            enableBluetoothDescText = "Bluetooth is disabled. Enable Bluetooth to connect to a device",
            enableBluetoothButtonText = "Open Bluetooth settings",
        ),
    )
}
