/*
 * Builds two composable lambdas that render Content with fixed sample texts and callbacks that do
 * nothing.
 */
package com.seldezo.ui.linkinvitecoworkers

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.seldezo.R

private val previewLambda = @Composable {
    Content(
        imageRes = R.mipmap.request_invite_light,
        imageText = "ashd",
        showImage = true,
        primaryText = "Primary text",
        secondaryText = "Secondary text",
        primaryButtonText = "Primary Button",
        tertiaryButtonText = "Tertiary Button",
        tertiaryButtonHighlighted = false,
        onPrimaryButtonClicked = {},
        onNextButtonClicked = {}
    )
}

/**
 * Wraps the sample in a Material Surface so it draws on the theme's surface color with a matching
 * content color.
 */
private val surfaceLambda = @Composable {
    Surface {
        previewLambda()
    }
}
