package com.seldezo.ui.history

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.seldezo.history.HistorySyncState
import com.seldezo.ui.history.state.HistoryItemViewState.ErrorHistoryItemViewState
import com.seldezo.ui.history.state.HistoryItemViewState.TextHistoryItemViewState
import com.seldezo.ui.history.state.HistoryItemViewState.VoiceHistoryItemViewState.CompletedVoiceHistoryItemViewState
import com.seldezo.ui.history.state.HistoryItemViewState.VoiceHistoryItemViewState.LiveVoiceHistoryItemViewState
import com.seldezo.ui.history.state.HistoryViewState

/**
 * The history screen's chat: the message groups under sticky date headers, then the text input
 * and the push-to-talk button. A new state scrolls the list to its last row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TalkPanel(
    state: HistoryViewState,
    onTogglePlayback: (CompletedVoiceHistoryItemViewState) -> Unit,
    onPushToTalkPressed: () -> Unit,
    onPushToTalkReleased: () -> Unit,
    onSendText: (String) -> Unit,
) {
    val listState = rememberLazyListState()
    LaunchedEffect(state.fingerPrint, state.lastIndex) {
        if (state.lastIndex >= 0) {
            listState.scrollToItem(state.lastIndex)
        }
    }
    val onAction: (Any?) -> Unit = { item ->
        if (item is CompletedVoiceHistoryItemViewState) {
            onTogglePlayback(item)
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth(), state = listState) {
            for (group in state.items) {
                stickyHeader { StickyHeaderContent(group)(this) }
                val content = ListItemsContent(group.items, onAction)
                items(group.items.size) { index -> content.renderItem(this, index) }
            }
        }
        val widget = state.compositionWidgetState
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MessageInput(
                errorTextState = !widget.isTalkEnabled,
                modifier = Modifier.weight(1f),
                widget.hint,
                onSendText,
            )
            TalkButton(widget.talkButtonState, widget.isTalkEnabled, onPushToTalkPressed, onPushToTalkReleased)
        }
    }
}

/**
 * Text field with a send button. The text is sent only when it is not blank, and the field is
 * cleared after sending. errorTextState shows the hint in the error colour.
 */
@Composable
fun MessageInput(
    errorTextState: Boolean,
    modifier: Modifier,
    hint: String,
    onSend: (String) -> Unit,
) {
    var text by remember { mutableStateOf("") }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        TextField(
            value = text,
            onValueChange = { text = it },
            modifier = Modifier.weight(1f),
            placeholder = {
                Text(
                    text = hint,
                    color = if (errorTextState) MaterialTheme.colors.error else MaterialTheme.colors.onSurface.copy(alpha = 0.5f),
                )
            },
            isError = errorTextState,
            colors = TextFieldDefaults.textFieldColors(backgroundColor = MaterialTheme.colors.surface),
        )
        IconButton(
            onClick = {
                if (text.isNotBlank()) {
                    onSend(text)
                    text = ""
                }
            },
            enabled = text.isNotBlank(),
        ) {
            Icon(imageVector = Icons.Filled.Send, contentDescription = null, tint = MaterialTheme.colors.secondaryVariant)
        }
    }
}

/**
 * Round push-to-talk button: pressing starts talking and releasing (or a cancelled press) ends it.
 * Presses are ignored while talking is disabled.
 */
@Composable
private fun TalkButton(
    syncState: HistorySyncState,
    enabled: Boolean,
    onPress: () -> Unit,
    onRelease: () -> Unit,
) {
    val pressed = remember { mutableStateOf(false) }
    val handler = remember(onPress, onRelease) { PressGestureHandler(onPress, onRelease, pressed) }
    val color = when {
        !enabled -> MaterialTheme.colors.onSurface.copy(alpha = 0.3f)
        pressed.value || syncState == HistorySyncState.SENDING -> MaterialTheme.colors.error
        syncState == HistorySyncState.RECEIVING -> MaterialTheme.colors.secondaryVariant
        else -> MaterialTheme.colors.primary
    }
    Box(
        modifier = Modifier
            .padding(start = 8.dp)
            .size(56.dp)
            .clip(CircleShape)
            .background(color)
            .pointerInput(enabled, handler) {
                if (enabled) {
                    detectTapGestures(onPress = { offset -> with(handler) { create(offset) } })
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        if (syncState == HistorySyncState.CONNECTING) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = MaterialTheme.colors.onPrimary, strokeWidth = 2.dp)
        }
    }
}

/**
 * A chat bubble, on the left for incoming items and on the right for outgoing ones.
 */
@Composable
private fun MessageBubble(isIncoming: Boolean, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        contentAlignment = if (isIncoming) Alignment.CenterStart else Alignment.CenterEnd,
    ) {
        Box(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(if (isIncoming) MaterialTheme.colors.surface else MaterialTheme.colors.primary.copy(alpha = 0.15f))
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            content()
        }
    }
}

@Composable
fun TextMessage(state: TextHistoryItemViewState) {
    MessageBubble(state.isIncoming) {
        Text(text = state.text, color = MaterialTheme.colors.onSurface)
    }
}

/**
 * A voice message still being received: its text follows displayText as it arrives.
 */
@Composable
fun LiveVoiceMessage(state: LiveVoiceHistoryItemViewState) {
    val text by state.displayText.collectAsState(initial = "")
    MessageBubble(state.isIncoming) {
        Column {
            Text(text = state.duration, style = MaterialTheme.typography.caption)
            if (text.isNotEmpty()) {
                Text(text = text, color = MaterialTheme.colors.onSurface)
            }
        }
    }
}

/**
 * A received voice message: the play button hands the item to onAction, and the waveform shows
 * the playback position.
 */
@Composable
fun VoiceMessage(
    state: CompletedVoiceHistoryItemViewState,
    onAction: (Any?) -> Unit,
) {
    val icon by state.playButtonIcon.collectAsState()
    val position by state.playbackPosition.collectAsState()
    MessageBubble(state.isIncoming) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { onAction(state) }) {
                    HistoryIconContent(icon, state, MaterialTheme.colors.secondaryVariant)()
                }
                Waveform(
                    data = state.waveformData,
                    position = position,
                    modifier = Modifier.weight(1f).height(32.dp),
                    primaryColor = MaterialTheme.colors.onSurface,
                    playedColor = MaterialTheme.colors.secondaryVariant,
                )
                Text(text = state.duration, modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.caption)
            }
            if (state.transcription.isNotEmpty()) {
                Text(text = state.transcription, color = MaterialTheme.colors.onSurface)
            }
        }
    }
}

/**
 * Shown while the other side is working on its answer.
 */
@Composable
fun TypingIndicator() {
    MessageBubble(true) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            repeat(3) {
                Box(modifier = Modifier.size(6.dp).clip(CircleShape).background(MaterialTheme.colors.onSurface.copy(alpha = 0.5f)))
            }
        }
    }
}

@Composable
fun SystemMessage(state: ErrorHistoryItemViewState) {
    Text(
        text = state.errorMessage,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        color = MaterialTheme.colors.error,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption,
    )
}
