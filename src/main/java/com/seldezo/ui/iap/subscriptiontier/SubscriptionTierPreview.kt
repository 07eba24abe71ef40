/*
 * Holds a second copy of the tier card composable, with the same body as tierItem, and two sample
 * calls that draw it. Both samples pass the same title, price, description and selected state.
 * They differ only in the owner state passed in, so the owner and non-owner looks of the card can
 * be compared.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState.NonOwnerActiveState
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState.OwnerActiveState
import com.seldezo.ui.theme.LocalEraUIDimensions

@Composable
fun subscriptionTierItem(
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
    val dimens = LocalEraUIDimensions.current
    val alpha = viewState.contentAlpha()
    val color = viewState.tierColor()
    // The alpha and color depend only on the view state, while isSelected affects only the stroke
    // here and the indicator below.
    val stroke = viewState.borderStroke(isSelected)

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

/**
 * Shows the owner variant, selected and with no subtitle, so the subtitle stays at its null
 * default.
 */
@Composable
fun previewTier() {
    subscriptionTierItem(
        viewState = OwnerActiveState,
        title = "Core",
        formattedPrice = "$5.99",
        description = "The best subscription plan for your team",
        trailingPriceLabel = "per user/month",
        isSelected = true,
        onClick = {}
    )
}

/**
 * Uses the same inputs as previewTier except for NonOwnerActiveState. Any visual difference
 * therefore comes from the alpha, color, border and indicator that the state produces.
 */
@Composable
fun previewTierAlt() {
    subscriptionTierItem(
        viewState = NonOwnerActiveState,
        title = "Core",
        formattedPrice = "$5.99",
        description = "The best subscription plan for your team",
        trailingPriceLabel = "per user/month",
        isSelected = true,
        onClick = {}
    )
}
