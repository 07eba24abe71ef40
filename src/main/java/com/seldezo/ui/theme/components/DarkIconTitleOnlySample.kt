/*
 * Renders the dark illustration with a title and no subtitle, so the data's subtitle and the
 * section's modifier take their default values.
 */
package com.seldezo.ui.theme.components

import androidx.compose.runtime.Composable
import com.seldezo.R
import com.seldezo.ui.theme.components.model.MainIllustrationWithTextData

internal object DarkIconTitleOnlySample {

    @Composable
    fun render() {
        renderImageTextSection(
            data = MainIllustrationWithTextData(
                illustration = R.mipmap.invite_work_dark,
                title = "Title",
            ),
        )
    }
}
