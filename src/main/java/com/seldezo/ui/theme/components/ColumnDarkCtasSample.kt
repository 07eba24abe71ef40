package com.seldezo.ui.theme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldezo.R
import com.seldezo.ui.theme.components.model.ActionPanelCta
import com.seldezo.ui.theme.components.model.MainIllustrationWithTextData

internal object ColumnDarkCtasSample {

    @Composable
    fun render() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            // with(ImageTextSection) brings renderImageTextSection into scope while keeping the
            // ColumnScope receiver that Modifier.weight needs.
            with(ImageTextSection) {
                // Weight 1f gives this section all the height left after the CTA view is measured,
                // so the CTAs sit at the bottom.
                renderImageTextSection(
                    modifier = Modifier.weight(weight = 1f),
                    data = MainIllustrationWithTextData(
                        mainIllustrationImage = R.mipmap.invite_work_dark,
                        title = "Title",
                        description = "Subtitle",
                    ),
                )
            }
            PrimaryCtaView.updatePrimaryCtaView(
                primary = ActionPanelCta(
                    label = "Primary CTA",
                    onClick = ::onPrimaryClick,
                ),
                secondary = ActionPanelCta(
                    label = "Tertiary CTA",
                    onClick = ::onTertiaryClick,
                ),
            )
        }
    }

    /**
     * These handlers do nothing because the sample only needs click targets to render.
     */
    private fun onPrimaryClick() {}

    private fun onTertiaryClick() {}
}
