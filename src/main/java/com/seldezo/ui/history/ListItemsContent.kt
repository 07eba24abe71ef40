/*
 * Renders one history row by index. The view state at that position picks the composable, and only
 * completed voice messages receive the action callback.
 */
package com.seldezo.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.seldezo.ui.history.state.HistoryItemViewState
import com.seldezo.ui.history.state.HistoryItemViewState.ErrorHistoryItemViewState
import com.seldezo.ui.history.state.HistoryItemViewState.TextHistoryItemViewState
import com.seldezo.ui.history.state.HistoryItemViewState.VoiceHistoryItemViewState.CompletedVoiceHistoryItemViewState
import com.seldezo.ui.history.state.HistoryItemViewState.VoiceHistoryItemViewState.LiveVoiceHistoryItemViewState

class ListItemsContent(
    private val items: List<HistoryItemViewState>,
    private val onAction: (Any?) -> Unit,
) {

    @Composable
    fun renderItem(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items throws from the list access before anything is drawn; otherwise
        // the state's type chooses text, live voice, completed voice or error content.
        when (val item = items[index]) {
            // Text message
            is TextHistoryItemViewState -> TextMessage(item)
            is LiveVoiceHistoryItemViewState -> LiveVoiceMessage(item)
            is CompletedVoiceHistoryItemViewState -> VoiceMessage(
                state = item,
                onAction = onAction,
            )
            // The thinking state is matched by equality, not with is, and is shown as a typing
            // indicator.
            HistoryItemViewState.ThinkingHistoryItemViewState -> TypingIndicator()
            is ErrorHistoryItemViewState -> SystemMessage(item)
        }
    }

}
