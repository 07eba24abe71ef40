/*
 * Lays out a full-width column of calls to action, centered horizontally and vertically. It always
 * has a primary button and may add a secondary button below it, then a line of secondary-colored
 * text. Each action model can leave its colors null, and the code then fills in theme colors or
 * fixed ones. Spacing comes from the theme's dimension values. The private preview functions pass
 * ButtonPreviews samples to ProvideAppTheme, some with the flag false and some with it true.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.seldezo.ui.theme.LocalDimens
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.primaryBlueColor
import com.seldezo.ui.theme.textSecondaryOnSurface
import com.seldezo.ui.theme.components.model.ActionPanelCta

@Composable
private fun previewPrimaryCta() {
    ProvideAppTheme(false, ButtonPreviews.surfaceButtonSample)
}

@Composable
private fun previewDarkCta() {
    ProvideAppTheme(true, ButtonPreviews.surfaceButtonPreview)
}

@Composable
private fun previewLightPrimaryCta() {
    ProvideAppTheme(false, ButtonPreviews.surfaceFooterButtonPreview)
}

@Composable
private fun previewDarkPrimaryCta() {
    ProvideAppTheme(true, ButtonPreviews.surfaceFooterButtonSample)
}

@Composable
private fun previewLightOutlinedCta() {
    ProvideAppTheme(false, ButtonPreviews.surfacePairButtonsSample)
}

@Composable
private fun previewDarkOutlinedCta() {
    ProvideAppTheme(true, ButtonPreviews.surfacePairButtonsPreview)
}

@Composable
private fun previewLightDisabledCta() {
    ProvideAppTheme(false, ButtonPreviews.surfacePairFooterButtonsSample)
}

@Composable
private fun previewDarkDisabledCta() {
    ProvideAppTheme(true, ButtonPreviews.surfacePairFooterButtonsPreview)
}

@Composable
fun PrimaryCtaView(
    modifier: Modifier = Modifier,
    primaryCta: ActionPanelCta,
    secondaryCta: ActionPanelCta? = null,
    text: String? = null
) {
    // Padding and button heights are read from the theme's CompositionLocal, so they follow
    // whatever dimensions the enclosing theme provides.
    val dimens = LocalDimens.current
    Column(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(dimens.grid4),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // A null backgroundColor on the primary action falls back to the theme's primary blue, and
        // a null labelColor falls back to white.
        textButton(
            Modifier.fillMaxWidth(),
            dimens.spaceExtraLarge2,
            MaterialTheme.typography.button,
            true,
            primaryCta.label,
            primaryCta.backgroundColor ?: MaterialTheme.colors.primaryBlueColor(),
            primaryCta.labelColor ?: Color.White
        ) {
            // The primary action's onClick runs on each tap of this button.
            primaryCta.onClick()
        }
        // The secondary button is composed only when secondaryCta is non-null. Its null colors
        // fall back to a transparent background and the theme's secondary text color. A top gap
        // separates it from the primary button.
        secondaryCta?.let {
            colorTextButton(
                Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.spaceMedium2),
                dimens.grid12,
                MaterialTheme.typography.button,
                true,
                it.label,
                it.backgroundColor ?: Color.Transparent,
                it.labelColor ?: MaterialTheme.colors.textSecondaryOnSurface()
            ) {
                secondaryCta.onClick()
            }
        }
        // The caption is composed only for non-null text, placed last with a top padding of grid4.
        if(text != null) {
            Text(
                text = text,
                modifier = Modifier.padding(top = dimens.grid4),
                color = MaterialTheme.colors.textSecondaryOnSurface(),
                style = MaterialTheme.typography.body2
            )
        }
    }
}
