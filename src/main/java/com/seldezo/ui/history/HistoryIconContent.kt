/*
 * Draws the play-button icon of a completed voice history item: the drawable resource is loaded as
 * a painter and tinted with the given color.
 */
package com.seldezo.ui.history

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.seldezo.ui.history.state.HistoryItemViewState.VoiceHistoryItemViewState.CompletedVoiceHistoryItemViewState

/**
 * Icon content for a completed voice history item.
 */
class HistoryIconContent(
    @DrawableRes private val iconId: Int,
    private val state: CompletedVoiceHistoryItemViewState,
    private val tint: Color,
) {

    @Composable
    operator fun invoke() {
        // The content description comes from the voice item's state, so the icon is announced with
        // the play button's label.
        Icon(
            painter = painterResource(iconId),
            contentDescription = state.playButtonContentDescription,
            tint = tint,
        )
    }

}
