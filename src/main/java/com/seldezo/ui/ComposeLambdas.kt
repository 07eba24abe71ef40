/*
 * Holds a composable lambda that renders one contactRow with fixed sample account data, a radio
 * button, no lock, a divider and no-op click handlers.
 */
package com.seldezo.ui

import androidx.compose.runtime.Composable

internal object ComposeLambdas {
    val lambda: @Composable () -> Unit = {
        contactRow(
            state = AccountItem(
                profileImage = null,
                displayName = "John Doe",
                secondaryInfo = "somenetwork.example",
                showLock = false,
                showRadioButton = true
            ),
            onClick = {},
            onLongClick = {},
            showDivider = true
        )
    }
}
