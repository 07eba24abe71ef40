/*
 * Shows one dropdown entry as the number, a space, then the label, so option 5 with label "users"
 * reads "5 users".
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun DropdownItemTextContent(
    option: Int,
    label: String
) {
    // Show user count
    Text(
        text = "$option $label",
        style = MaterialTheme.typography.body2
    )
}
