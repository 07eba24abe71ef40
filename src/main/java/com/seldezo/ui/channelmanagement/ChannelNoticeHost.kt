/*
 * Puts the notice bubble into an existing ComposeView for callers outside Compose. The title, body
 * and close callback pass straight through. The view's context decides whether the light theme is
 * used.
 */
package com.seldezo.ui.channelmanagement

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.seldezo.ui.theme.AppTheme
import com.seldezo.util.ThemeUtils

object ChannelNoticeHost {
    @JvmStatic
    fun bind(
        view: ComposeView,
        titleText: String,
        bodyText: String,
        clickAction: () -> Unit
    ) {
        // Each call to bind replaces whatever content the view had before.
        view.setContent {
            AppTheme.ProvideAppTheme(ThemeUtils.hasLightTheme(view.context)) {
                // The 600dp cap applies first, and fillMaxWidth then takes 75% of the capped
                // width. A 1000dp parent gives 450dp, and a 400dp parent gives 300dp.
                showNotice(
                    modifier = Modifier
                        .widthIn(max = 600.dp)
                        .fillMaxWidth(0.75f),
                    titleText = titleText,
                    bodyText = bodyText,
                    onClick = { clickAction() }
                )
            }
        }
    }
}
