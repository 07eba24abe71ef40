/*
 * Builds the items of an exposed dropdown menu, one per integer option, each showing its number
 * and label. Clicking an item first collapses the menu by writing false into the shared expanded
 * state, then reports the chosen option to the caller.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.DropdownMenuContent(
    options: List<Int>,
    onOptionSelected: (Int) -> Unit,
    label: String,
    expanded: MutableState<Boolean>
) {
    // Items appear in list order, and an empty list leaves the menu with no items.
    options.forEach { option ->
        DropdownMenuItem(
            text = {
                DropdownItemTextContent(
                    option = option,
                    label = label
                )
            },
            onClick = {
                expanded.value = false
                onOptionSelected(option)
            },
            contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
        )
    }
}
