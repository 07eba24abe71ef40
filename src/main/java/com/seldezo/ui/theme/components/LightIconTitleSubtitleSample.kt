/*
 * Renders the light illustration with a title and subtitle through renderImageTextSection. The
 * section's modifier stays at its default, unlike the column samples, which give it weight 1f.
 */
package com.seldezo.ui.theme.components

import androidx.compose.runtime.Composable
import com.seldezo.R
import com.seldezo.ui.theme.components.model.MainIllustrationWithTextData

internal object LightIconTitleSubtitleSample {

    @Composable
    fun render() {
        renderImageTextSection(
            data = MainIllustrationWithTextData(
                illustration = R.mipmap.invite_work_light,
                title = "Title",
                subtitle = "Subtitle",
            ),
        )
    }
}
