/*
 * Holds radio-button content used as a tier's selection indicator. The opt-in covers the
 * experimental LocalMinimumInteractiveComponentEnforcement local.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.seldezo.ui.theme.iconOrangePastelColor
import com.seldezo.ui.theme.textSecondaryOnSurface

object SubscriptionTierComposables {

    /**
     * Always drawn as selected, with a click that does nothing, so it only marks a choice. The
     * unselected and disabled states share the secondary text color.
     */
    val radioButtonContent: @Composable () -> Unit = {
        RadioButton(
            selected = true,
            onClick = { },
            enabled = true,
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colors.iconOrangePastelColor,
                unselectedColor = MaterialTheme.colors.textSecondaryOnSurface,
                disabledColor = MaterialTheme.colors.textSecondaryOnSurface,
            )
        )
    }

    // Radio button without the enforced minimum touch target size
    val minTouchDisabledContent: @Composable () -> Unit = {
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentEnforcement provides false,
            content = radioButtonContent,
        )
    }
}
