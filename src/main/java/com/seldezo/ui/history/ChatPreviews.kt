/*
 * Holds composable lambdas that render history UI with fixed sample data and no-op callbacks.
 * screenPreview puts one text item and one completed voice item into a single "Today" group, wraps
 * that group in a HistoryViewState whose talk button state is CONNECTING, and renders it through
 * TalkPanel. inputPreview renders MessageInput on its own.
 */
package com.seldezo.ui.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldezo.history.HistorySyncState
import com.seldezo.ui.history.state.HistoryCompositionWidgetState
import com.seldezo.ui.history.state.HistoryItemGroupViewState
import com.seldezo.ui.history.state.HistoryItemViewState
import com.seldezo.ui.history.state.HistoryViewState
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("ComposableNaming")
object ChatPreviews {
    /**
     * The voice item reads its play icon and waveform position from flows, and here they are new
     * MutableStateFlow values that nothing updates, so the waveform stays at position 0 with the
     * play icon; totalItemCount counts the items in the one group, which is 2.
     */
    @Suppress("ComposableNaming")
    val screenPreview: @Composable () -> Unit = {
        val items = mutableListOf<HistoryItemViewState>()
        items.add(HistoryItemViewState.TextHistoryItemViewState("1",0,true, "Hello"))
        val _playIconResState = MutableStateFlow(com.seldezo.R.drawable.ic_media_play)
        val _waveformPositionState = MutableStateFlow(0)
        items.add(
            HistoryItemViewState.VoiceHistoryItemViewState.CompletedVoiceHistoryItemViewState(
                id = "2",
                timestamp = 0,
                isIncoming = false,
                duration = "0:10",
                transcription = "Hello Hello, welcome to your AI assistant",
                playButtonContentDescription = "",
                waveformData = waveform,
                playbackPosition = _waveformPositionState,
                playButtonIcon = _playIconResState
            )
        )

        val groups = mutableListOf<HistoryItemGroupViewState>()
        groups.add(
            HistoryItemGroupViewState(
                headerText = "Today",
                items = items
            )
        )
        TalkPanel(
            state = HistoryViewState(
                contactId = "1234",
                items = groups,
                fingerPrint = 0,
                totalItemCount = items.size,
                compositionWidgetState = HistoryCompositionWidgetState(
                    hint = "Type a message",
                    talkButtonState = HistorySyncState.CONNECTING
                )
            ),
            onTogglePlayback = { },
            onPushToTalkPressed = { },
            onPushToTalkReleased = { },
            onSendText = { }
        )
    }

    /**
     * Passes the hint positionally after named arguments, which Kotlin allows only while those
     * named arguments stay in their declared positions, followed by a trailing no-op lambda.
     */
    @Suppress("ComposableNaming")
    val inputPreview: @Composable () -> Unit = {
        MessageInput(
            errorTextState = true,
            modifier = Modifier.fillMaxWidth(),
            "Type a message"
        ) { }
    }
}
