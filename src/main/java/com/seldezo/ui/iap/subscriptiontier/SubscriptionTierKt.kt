/*
 * Lays out one subscription tier in Compose: a title row with an optional parenthesized subtitle
 * and an icon pushed to the end, a price line with a trailing label, and a description beneath.
 * Colors and type styles come from MaterialTheme, and spacing comes from ThemeLocals. The private
 * builders return AnnotatedStrings so that a single Text can show two colors side by side.
 * TierBackground supplies a Surface whose content is WorkPlusComposables.workPlusCardContent.
 */
package com.seldezo.ui.iap.subscriptiontier

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.seldezo.ui.theme.ThemeLocals
import com.seldezo.ui.theme.textSecondaryOnSurface
import com.seldezo.ui.theme.tokenPrimaryColor

@Composable
fun TierItem(
    modifier: Modifier = Modifier,
    /**
     * The title of the tier.
     */
    title: String,
    /**
     * The subtitle for the tier. If the value is not null, it is appended in parentheses after
     * the title in a secondary color.
     */
    subtitle: String? = null,
    /**
     * The price of the tier.
     */
    price: String,
    /**
     * String label shown after the [price].
     */
    trailingPriceLabel: String,
    /**
     * The description shown below the price.
     */
    description: String,
    /**
     * Custom built icon for the tier, shown at the top end of the title row.
     */
    indicatorIcon: @Composable () -> Unit
) {
    // Read once here so the description padding below uses the current theme's grid4 spacing.
    val themeLocals = ThemeLocals.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Without a subtitle a plain Text is enough; with one, the title and subtitle need
            // separate colors inside a single Text.
            if (subtitle == null) {
                Text(
                    text = title,
                    color = MaterialTheme.colors.tokenPrimaryColor(),
                    style = MaterialTheme.typography.h6,
                )
            } else {
                Text(buildTitleAnnotatedString(title = title, subtitle = subtitle))
            }

            // The row fills the full width, so this weighted spacer takes all the leftover space
            // and pushes the indicator icon to the end edge.
            Spacer(Modifier.weight(1f))

            // Pins the icon to the row's top, so it stays level with the first line if the title
            // wraps onto more lines.
            Box(modifier = Modifier.align(Alignment.Top)) {
                indicatorIcon()
            }
        }

        // Price and label share one line and one body2 style, told apart only by color.
        Text(buildPriceAnnotatedString(price, trailingPriceLabel))

        // Uses the primary color, like the title, but body2 type, with grid4 spacing above.
        Text(
            modifier = Modifier.padding(top = themeLocals.grid4),
            text = description,
            color = MaterialTheme.colors.tokenPrimaryColor(),
            style = MaterialTheme.typography.body2
        )
    }
}

@Composable
fun TierBackground() {
    Surface(content = WorkPlusComposables.workPlusCardContent)
}

@Composable
private fun buildTitleAnnotatedString(title: String, subtitle: String): AnnotatedString =
    buildAnnotatedString {
        // Both spans use h6, so the title and subtitle match in size and differ only in color.
        withStyle(MaterialTheme.typography.h6.toSpanStyle().copy(color = MaterialTheme.colors.tokenPrimaryColor())) {
            append(title)
        }

        withStyle(MaterialTheme.typography.h6.toSpanStyle().copy(color = MaterialTheme.colors.textSecondaryOnSurface())) {
            // The space and the parentheses sit in the secondary span, so title "Pro" with
            // subtitle "Annual" renders as "Pro" followed by " (Annual)" in the secondary color.
            append(" (")
            append(subtitle)
            append(")")
        }
    }

@Composable
private fun buildPriceAnnotatedString(price: String, trailingPriceLabel: String): AnnotatedString =
    buildAnnotatedString {
        // This copies the color into the TextStyle before converting, which has the same effect as
        // the title builder's order.
        withStyle(MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.tokenPrimaryColor()).toSpanStyle()) {
            append(price)
        }

        withStyle(MaterialTheme.typography.body2.copy(color = MaterialTheme.colors.textSecondaryOnSurface()).toSpanStyle()) {
            // The leading space belongs to the secondary span, so price "4.99" with label "per
            // month" reads "4.99 per month".
            append(" $trailingPriceLabel")
        }
    }
