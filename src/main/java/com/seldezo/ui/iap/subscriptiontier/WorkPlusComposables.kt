/*
 * Defines the Work Plus card: a TierItem with fixed title, price and description strings, a
 * subtitle marking it as the user's plan, and a check icon as its indicator.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import com.seldezo.ui.theme.tokenPrimaryColor

object WorkPlusComposables {

    /**
     * It has no contentDescription, so accessibility services treat the icon as decorative.
     */
    val checkIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            tint = MaterialTheme.colors.tokenPrimaryColor(),
        )
    }

    val workPlusCardContent: @Composable () -> Unit = {
        TierItem(
            title = "Work Plus",
            subtitle = "your plan",
            price = "$4.99",
            trailingPriceLabel = "per month",
            description = "Work Plus description",
            indicatorIcon = checkIconContent
        )
    }
}
