/*
 * Builds a centered screen of image, headline, supporting text and two stacked buttons by filling
 * the image, body and action slots of ResponsiveLayout. The caller supplies every text, the image
 * inputs and both click handlers, and Content keeps no state of its own, so it simply redraws when
 * those arguments change. A private preview renders it with blank text under the app theme.
 */
package com.seldezo.ui.linkinvitecoworkers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.seldezo.ui.quickjoin.QuickJoinImage
import com.seldezo.ui.quickjoin.ResponsiveLayout
import com.seldezo.ui.theme.LocalDimens
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.components.colorTextButton
import com.seldezo.ui.theme.primaryBlueColor
import com.seldezo.ui.theme.textPrimaryEnabled
import com.seldezo.ui.theme.textSecondaryOnSurface
import com.seldezo.ui.theme.textTertiaryColor

/**
 * Renders Content under ProvideAppTheme with empty strings and no-op handlers, so only spacing,
 * colors and button shapes are visible.
 */
@Composable
private fun Preview() {
    ProvideAppTheme(true) {
        Content(
            showImage = true,
            primaryText = "",
            secondaryText = "",
            primaryButtonText = "",
            tertiaryButtonText = "",
            tertiaryButtonHighlighted = false,
            onPrimaryButtonClicked = {},
            onNextButtonClicked = {}
        )
    }
}

/**
 * imageRes and imageText default to 0 and null and are handed unchanged to QuickJoinImage together
 * with showImage. primaryButtonEnabled gates only the filled button; the text button below it is
 * always enabled and calls onNextButtonClicked.
 */
@Composable
fun Content(
    modifier: Modifier = Modifier,
    imageRes: Int = 0,
    imageText: String? = null,
    showImage: Boolean,
    primaryText: String,
    secondaryText: String,
    primaryButtonText: String,
    primaryButtonEnabled: Boolean = true,
    tertiaryButtonText: String,
    tertiaryButtonHighlighted: Boolean,
    onPrimaryButtonClicked: () -> Unit,
    onNextButtonClicked: () -> Unit
) {
    // Spacing comes from the theme grid: grid4 is the gap above both columns and between texts and
    // buttons, and grid12 sets the height of both buttons.
    val dimens = LocalDimens.current
    ResponsiveLayout(
        wide = true,
        imageContent = {
            QuickJoinImage(imageRes, imageText, showImage)
        },
        bodyContent = {
            // Primary text and secondary text
            Column(modifier = Modifier
                .padding(top = dimens.grid4)
                .fillMaxWidth(), verticalArrangement = Arrangement.Top) {
                Text(
                    text = primaryText,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.textPrimaryEnabled(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5
                )
                // Sits grid4 below the headline; both texts fill the width, so TextAlign.Center
                // centers each line across the whole column.
                Text(
                    text = secondaryText,
                    modifier = Modifier
                        .padding(top = dimens.grid4)
                        .fillMaxWidth(),
                    color = MaterialTheme.colors.textSecondaryOnSurface(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2
                )
            }
        },
        actionContent = {
            Column(
                modifier = Modifier
                    .padding(top = dimens.grid4),
                verticalArrangement = Arrangement.Top
            ) {
                // Primary button
                colorTextButton(
                    modifier = Modifier
                        .padding(bottom = dimens.grid4)
                        .fillMaxWidth(),
                    height = dimens.grid12,
                    enabled = primaryButtonEnabled,
                    text = primaryButtonText,
                    color = MaterialTheme.colors.primaryBlueColor(),
                    textColor = Color.White,
                    onClick = onPrimaryButtonClicked
                )

                // The text button's label takes the theme's tertiary color only when highlighted;
                // otherwise it borrows Material's disabled text-button content color via
                // contentColor(false), so it looks muted yet stays clickable, e.g.
                // tertiaryButtonHighlighted = false still shows a dimmed label whose click fires
                // onNextButtonClicked.
                val tertiaryTextColor = if (tertiaryButtonHighlighted) {
                    MaterialTheme.colors.textTertiaryColor()
                } else {
                    ButtonDefaults.textButtonColors().contentColor(false).value
                }
                // Tertiary, text-only button
                colorTextButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    height = dimens.grid12,
                    style = MaterialTheme.typography.button,
                    enabled = true,
                    text = tertiaryButtonText,
                    color = Color.Transparent,
                    textColor = tertiaryTextColor,
                    onClick = onNextButtonClicked
                )
            }
        }
    )
}
