/*
 * Lays out a full-screen column for the light illustration. An image-and-text section sits on top
 * and stretches over all the height that the two-button CTA panel below it leaves free. The click
 * handlers are private functions with empty bodies, passed by reference.
 */
package com.seldezo.ui.theme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldezo.R
import com.seldezo.ui.theme.components.model.ActionPanelCta
import com.seldezo.ui.theme.components.model.MainIllustrationWithTextData

internal object ColumnLightCtasSample {

    @Composable
    fun render() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            // run keeps the ColumnScope receiver that Modifier.weight needs.
            run {
                // Weight 1f makes Column measure this section after PrimaryCtaView and give it the
                // leftover height, so the CTA panel ends up at the bottom. For example, in an
                // 800dp column with a 160dp panel, this section gets 640dp.
                renderImageTextSection(
                    modifier = Modifier.weight(weight = 1f),
                    data = MainIllustrationWithTextData(
                        illustration = R.mipmap.invite_work_light,
                        title = "Title",
                        subtitle = "Subtitle",
                    ),
                )
            }
            PrimaryCtaView(
                primaryCta = ActionPanelCta(
                    label = "Primary CTA",
                    onClick = ::onPrimaryClick,
                ),
                secondaryCta = ActionPanelCta(
                    label = "Tertiary CTA",
                    onClick = ::onTertiaryClick,
                )
            )
        }
    }

    private fun onPrimaryClick() {}

    private fun onTertiaryClick() {}
}
