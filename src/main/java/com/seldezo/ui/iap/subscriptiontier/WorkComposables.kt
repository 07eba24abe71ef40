/*
 * Supplies indicator content for the Work tier: a check icon tinted with the theme's primary token
 * color, and an empty lambda that draws nothing when an indicator slot must be filled.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import com.seldezo.ui.theme.tokenPrimaryColor

object WorkComposables {

    val checkIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            tint = MaterialTheme.colors.tokenPrimaryColor(),
        )
    }

    val placeholderContent: @Composable () -> Unit = { }
}
