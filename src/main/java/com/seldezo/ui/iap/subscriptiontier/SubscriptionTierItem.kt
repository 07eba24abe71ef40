/*
 * Draws one selectable subscription tier card. The view state alone sets the alpha, background
 * color and border, while isSelected changes only the border and the radio indicator. tierSurface
 * draws the card, and a padded TierItem inside it shows the title, price and description text.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState
import com.seldezo.ui.theme.LocalEraUIDimensions

@Composable
fun tierItem(
    modifier: Modifier = Modifier,
    viewState: SubscriptionOwnerState,
    title: String,
    subtitle: String? = null,
    formattedPrice: String,
    description: String,
    trailingPriceLabel: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Padding comes from the theme's dimension set, so it follows whatever values are provided
    // above this call.
    val dimens = LocalEraUIDimensions.current
    val alpha = viewState.contentAlpha()
    val color = viewState.tierColor()
    val stroke = viewState.borderStroke(isSelected)

    // The same onClick goes to both the surface and the radio indicator, so it fires whichever of
    // them is tapped.
    tierSurface(
        modifier = modifier,
        elevation = alpha,
        border = stroke,
        color = color,
        workSubscriptionContent = {
            TierItem(
                modifier = Modifier.padding(
                    horizontal = dimens.grid6,
                    vertical = dimens.grid4
                ),
                title = title,
                subtitle = subtitle,
                price = formattedPrice,
                trailingPriceLabel = trailingPriceLabel,
                description = description,
                indicatorIcon = viewState.radioButtonContent(isSelected, onClick)
            )
        },
        onClick = onClick,
    )
}
