/*
 * Wraps tier content in a clickable Material Surface whose rounded corners come from the theme
 * measures. It also renders one fixed sample of a tier. Callers supply the fill color and the
 * content, while elevation, border and click handler default to none.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.seldezo.ui.theme.LocalThemeMeasures
import com.seldezo.ui.theme.iconOrangePastelColor
import com.seldezo.ui.theme.neutralStrongColor

@Composable
fun tierSurface(
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp,
    border: BorderStroke? = null,
    color: Color,
    workSubscriptionContent: @Composable () -> Unit,
    onClick: () -> Unit = { },
) {
    val measures = LocalThemeMeasures.current
    // The corner radius is the button radius plus one zeroGridSize, so 8.dp plus 1.dp gives 9.dp.
    val surfaceShape = RoundedCornerShape(measures.buttonCornerRadius + measures.zeroGridSize)
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = surfaceShape,
        color = color,
        border = border,
        elevation = elevation,
        content = { workSubscriptionContent() },
    )
}

/**
 * Fixed Work tier sample: an elevated surface with a zeroGridSize-wide orange border and
 * hard-coded strings. The radio button without touch-target enforcement serves as its indicator.
 */
@Composable
fun renderPreview() {
    val measures = LocalThemeMeasures.current
    tierSurface(
        elevation = measures.cardElevation,
        border = BorderStroke(width = measures.zeroGridSize, color = MaterialTheme.colors.iconOrangePastelColor()),
        color = MaterialTheme.colors.neutralStrongColor(),
        workSubscriptionContent = {
            TierItem(
                modifier = Modifier
                    .padding(measures.doubleGridSize),
                title = "Work",
                price = "$5.99",
                trailingPriceLabel = "/month",
                description = "Your private network, management console",
                indicatorIcon = SubscriptionTierComposables.minTouchDisabledContent
            )
        },
    )
}
