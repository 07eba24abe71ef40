/*
 * Draws the Material 3 exposed-dropdown trailing arrow; reading the shared expanded value here
 * makes it recompose and flip as the menu opens or closes.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DropdownTrailingIconContent(
    expanded: MutableState<Boolean>
) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
}
