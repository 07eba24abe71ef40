package com.seldezo.ui.linkinvitecoworkers

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.seldezo.R

/**
 * Fixed sample values for previews; the callbacks do nothing.
 */
private val previewLambda = @Composable {
    LinkInviteCoworkersContent.Content(
        guyImageResId = R.mipmap.request_invite_light,
        theme = "ashd",
        showQrCode = true,
        title = "Primary text",
        subtitle = "Secondary text",
        inviteButtonText = "Primary Button",
        nextText = "Tertiary Button",
        isSubmitting = false,
        onInvite = {},
        onNextClick = {}
    )
}

/**
 * Wraps the preview in a Material Surface so it gets that background and content color.
 */
private val surfaceLambda = @Composable {
    Surface {
        previewLambda()
    }
}
