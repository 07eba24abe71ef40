/*
 * Turns a paged contact history into grouped screen state for an AI assistant chat and drives
 * voice-message playback and sending from that screen. uiState merges four flows (history pages, a
 * thinking flag, the talk button state and an AI error text) into one HistoryViewState. While it
 * builds the state it records each HistoryItem in itemsById. togglePlayback looks the tapped view
 * state up in that map and hands it to HistoryPlayer. Player callbacks then write progress and
 * icon changes into the MutableStateFlows of whichever view state currentItem holds.
 */
package com.seldezo.ui.history.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.R
import com.seldezo.ai.ErrorTextProvider
import com.seldezo.client.history.AudioHistoryItem2
import com.seldezo.history.AiHistoryFlowProvider
import com.seldezo.history.ContactSelectTask
import com.seldezo.history.GetLiveMessageTimeTextUseCase
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryPager
import com.seldezo.history.HistoryPlayer
import com.seldezo.history.HistoryPlayerEvents
import com.seldezo.history.HistorySyncState
import com.seldezo.history.MarkHistoryReadUseCase
import com.seldezo.history.MessageFlushTask
import com.seldezo.history.SendTextUseCase
import com.seldezo.history.StartVoiceMessageUseCase
import com.seldezo.history.ToolbarStateUseCase
import com.seldezo.history.VoiceStateFlow
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.TextMessageEvents
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.ui.history.WaveformLoader
import com.seldezo.ui.history.state.HistoryCompositionWidgetState
import com.seldezo.ui.history.state.HistoryItemGroupViewState
import com.seldezo.ui.history.state.HistoryItemViewState
import com.seldezo.ui.history.state.HistoryViewState
import com.seldezo.util.ServerClock
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Collaborators with no private val are used only while the properties and init below are being
 * built.
 */
class HistoryScreenViewModel @Inject constructor(
    getHistoryUseCase: HistoryPager,
    getHistoryThinkingUseCase: AiHistoryFlowProvider,
    getHistoryWaveFormDataUseCase: WaveformLoader,
    markHistoryReadUseCase: MarkHistoryReadUseCase,
    talkButtonStateUseCase: VoiceStateFlow,
    toolbarStateUseCase: ToolbarStateUseCase,
    aiErrorStateUseCase: ErrorTextProvider,
    private val getLiveMessageTimeTextUseCase: GetLiveMessageTimeTextUseCase,
    private val exitHistoryUseCase: ContactSelectTask,
    private val startVoiceMessageUseCase: StartVoiceMessageUseCase,
    private val endVoiceMessageUseCase: MessageFlushTask,
    private val sendTextUseCase: SendTextUseCase,
    private val transcriptionStateUseCase: HistoryListItemTranscriptionStateUseCase,
    private val languageManager: LanguageManager,
    private val historyPlayer: HistoryPlayer
) : ViewModel() {

    /**
     * The completed voice item that playback last started. Its playbackPosition and playButtonIcon
     * flows are what player callbacks and togglePlayback update.
     */
    private var currentItem: HistoryItemViewState.VoiceHistoryItemViewState.CompletedVoiceHistoryItemViewState? = null
    /**
     * Keyed by item.getText(), the same value each view state gets as its id, so togglePlayback
     * can map a tapped view state back to its HistoryItem. It is refilled on every uiState
     * emission and entries are never removed.
     */
    private val itemsById = mutableMapOf<String, HistoryItem>()

    /**
     * uiState sets this to true whenever the contact is missing or is not a chatbot.
     */
    private val loadingFlow = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = loadingFlow.asStateFlow()

    val toolbarState = toolbarStateUseCase()

    /**
     * Wraps each talk button state with the localized texting hint so the composition widget gets
     * both in one value.
     */
    private val talkButtonHintState = talkButtonStateUseCase()
        .map { state ->
            HistoryCompositionWidgetState(languageManager.getString("texting_hint"), state)
        }

    /**
     * The yesterday check runs before the same-day check, so an entry from the previous day reads
     * as "yesterday, <date>", one from today reads as "today, <date>", and any older one is just
     * the formatted date.
     */
    private fun formatTimestamp(timestamp: Long?): String? = when {
        timestamp == null -> null
        ServerClock.isYesterday(timestamp) -> "${languageManager.getString("yesterday")}, ${ServerClock.formatDate(timestamp)}"
        ServerClock.isSameDay(timestamp) -> "${languageManager.getString("today")}, ${ServerClock.formatDate(timestamp)}"
        else -> ServerClock.formatDate(timestamp)
    }

    /**
     * combine re-runs this block whenever any of the four flows emits, rebuilding every group and
     * item view state from scratch.
     */
    val uiState = combine(
        getHistoryUseCase.historyFlow(true),
        getHistoryThinkingUseCase(),
        talkButtonHintState,
        aiErrorStateUseCase()
    ) { state, isThinking, talkButtonState, errorText ->
        val contact = state.contact
        // Only chatbot contacts get a history list. Any other case yields an empty state with
        // fingerprint -1, the same as the initial value below.
        if (contact == null || !contact.isChatbot()) {
            loadingFlow.value = true
            return@combine HistoryViewState(
                contactId = "",
                items = emptyList(),
                fingerPrint = -1,
                totalItemCount = 0,
                compositionWidgetState = talkButtonState
            )
        }
        val history = state.history
        val items = history?.items
        val groups = mutableListOf<HistoryItemGroupViewState>()
        if (history != null && items != null) {
            // Each emission starts one coroutine per item to mark it read and load its waveform,
            // so unchanged items are processed again on later emissions.
            items.reversed().forEach { item ->
                viewModelScope.launch {
                    markHistoryReadUseCase.updateContact(item)
                    getHistoryWaveFormDataUseCase(item)
                }
            }
            // groupBy keeps first-seen key order, so the groups follow the reversed item order.
            // Each group holds the items whose last-modified time falls on the same day.
            val grouped = items.reversed().groupBy { item ->
                ServerClock.toDays(item.getLastModified())
            }.toList()
            grouped.forEach { (_, groupItems) ->
                val timestampText = groupItems.firstOrNull()?.getLastModified()?.let { formatTimestamp(it) } ?: ""
                val viewStateItems = groupItems.map { item ->
                    itemsById[item.getText()] = item
                    // Type 4096 and any unlisted type become text rows. Type 1 becomes a live or
                    // completed voice row depending on isLive().
                    when (item.getType()) {
                        4096 -> HistoryItemViewState.TextHistoryItemViewState(
                            id = item.getText(),
                            timestamp = item.getLastModified(),
                            isIncoming = !item.isOutgoing(),
                            text = item.getTranscription()
                        )

                        1 -> if (!item.isLive()) {
                            val audioItem = item as? AudioHistoryItem2
                            val transcription = audioItem?.transcription2
                            // With no transcription the state stays null, and the text below falls
                            // through to the loading string.
                            val transcriptionState = transcription?.let { transcriptionStateUseCase(it, audioItem?.language ?: "") }
                            // An error flag wins over any message. A non-empty message is shown as
                            // is, and everything else shows the loading text.
                            val transcriptionText = when {
                                transcriptionState?.error == true ->
                                    languageManager.getString("transcription_unavailable")
                                !transcriptionState?.message.isNullOrEmpty() ->
                                    transcriptionState?.message ?: ""
                                else ->
                                    languageManager.getString("transcription_loading")
                            }
                            // Fresh position and icon flows are created on each rebuild, starting
                            // at 0 and the play icon.
                            HistoryItemViewState.VoiceHistoryItemViewState.CompletedVoiceHistoryItemViewState(
                                id = item.getText(),
                                timestamp = item.getLastModified(),
                                isIncoming = !item.isOutgoing(),
                                duration = ServerClock.formatDuration(audioItem?.playCount ?: 0, false),
                                transcription = transcriptionText,
                                playButtonContentDescription = languageManager.getString("button_play"),
                                waveformData = audioItem?.waveform?.normalize(),
                                playbackPosition = MutableStateFlow(0),
                                playButtonIcon = MutableStateFlow(R.drawable.ic_media_play)
                            )
                        } else {
                            // A live item takes its duration from playCount when it is an
                            // AudioHistoryItem2. Otherwise it uses 0.
                            val duration = ServerClock.formatDuration((item as? AudioHistoryItem2)?.playCount ?: 0, false)
                            HistoryItemViewState.VoiceHistoryItemViewState.LiveVoiceHistoryItemViewState(
                                id = item.getText(),
                                timestamp = item.getLastModified(),
                                isIncoming = !item.isOutgoing(),
                                duration = duration,
                                displayText = getLiveMessageTimeTextUseCase(item),
                            )
                        }
                        else -> HistoryItemViewState.TextHistoryItemViewState(
                            id = item.getText(),
                            timestamp = item.getLastModified(),
                            isIncoming = !item.isOutgoing(),
                            text = item.getTranscription()
                        )
                    }
                }
                groups.add(
                    HistoryItemGroupViewState(
                        headerText = timestampText,
                        items = viewStateItems
                    )
                )
            }
        }
        // Thinking and error rows are appended only to the last group. With no groups they are
        // dropped, and the counter stays unchanged.
        val mutableGroups = groups.toMutableList()
        var aiItemAdds = 0
        if (isThinking) {
            val lastGroup = mutableGroups.lastOrNull()
            if (lastGroup != null) {
                val updatedItems = lastGroup.items.toMutableList().apply {
                    add(HistoryItemViewState.ThinkingHistoryItemViewState)
                }
                mutableGroups[mutableGroups.size - 1] = lastGroup.copy(items = updatedItems)
                aiItemAdds++
            }
        }
        // The early return above has already excluded a null or non-chatbot contact, which is why
        // contact.name is used below without a null check.
        if (contact.isChatbot() && errorText != null) {
            val lastGroup = mutableGroups.lastOrNull()
            if (lastGroup != null) {
                val updatedItems = lastGroup.items.toMutableList().apply {
                    add(HistoryItemViewState.ErrorHistoryItemViewState(
                        languageManager.getString("ai_assistant_error")
                    ))
                }
                mutableGroups[mutableGroups.size - 1] = lastGroup.copy(items = updatedItems)
                aiItemAdds++
            }
        }
        HistoryViewState(
            contactId = contact.name,
            items = mutableGroups,
            fingerPrint = state.fingerprint,
            totalItemCount = (state.history?.items?.size ?: 0) + aiItemAdds,
            compositionWidgetState = talkButtonState
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = HistoryViewState(
                contactId = "",
                items = emptyList(),
                fingerPrint = -1,
                totalItemCount = 0,
                compositionWidgetState = HistoryCompositionWidgetState(
                    languageManager.getString("texting_hint"),
                    HistorySyncState.DISABLED
                )
            )
        )

    /**
     * Registers the callbacks once per ViewModel. Only stop and position events change state.
     */
    init {
        historyPlayer.setEvents(object : HistoryPlayerEvents {
            override fun onStopped(message: HistoryItem) {
                // A stop resets the tracked item's progress and icon.
                currentItem?.playbackPosition?.value = 0
                currentItem?.playButtonIcon?.value = R.drawable.ic_media_play
            }

            override fun onDecoderReady(message: HistoryItem) {
                // no-op
            }

            override fun onError(message: HistoryItem) {
                // no-op
            }

            override fun onResume(message: HistoryItem) {
                // no-op
            }

            override fun onStarted(message: HistoryItem, tts: Boolean) {
                // no-op
            }

            override fun onPaused(message: HistoryItem) {
                // no-op
            }

            // Gives a 0–100 percentage, for example position 30 with playCount 120 gives 25. With
            // playCount 0 the float division yields infinity or NaN, which toInt turns into
            // Int.MAX_VALUE or 0.
            override fun onPosition(message: HistoryItem, position: Int) {
                // Progress is taken from the player, not from the reported position
                currentItem?.playbackPosition?.value = (((historyPlayer.position * 1.0f / (((message as? AudioHistoryItem2)?.playCount ?: 0) * 1.0f)) * 100).toInt())
            }
        })
    }

    fun exit() {
        // Clears the selected contact, which is how this screen is left.
        exitHistoryUseCase.clearSelection()
    }

    fun startVoiceMessage() {
        // Tags the press with ActivationSource.History so the voice message is attributed to this
        // screen.
        startVoiceMessageUseCase.sendButtonPress(ActivationSource.History)
    }

    fun endVoiceMessage() {
        endVoiceMessageUseCase.flushMessages()
    }

    /**
     * Unknown ids return with no change. Tapping the item that is playing pauses it. Tapping a
     * paused current item resumes it. Any other tap stops playback, resets the previous item's
     * flows and plays the new item from the start.
     */
    fun togglePlayback(item: HistoryItemViewState.VoiceHistoryItemViewState.CompletedVoiceHistoryItemViewState) {
        val historyItem = itemsById[item.id] ?: return
        // This pause branch returns early, so the shared pause-icon update at the end is skipped.
        if (historyPlayer.isPlaying && currentItem == item) {
            currentItem?.playButtonIcon?.value = R.drawable.ic_media_play
            historyPlayer.pause()
            return
        }
        if (historyPlayer.isPlaying) {
            historyPlayer.stop()
        }
        // Because the playing same-item case has already returned, a match here means the current
        // item is paused and start() resumes it.
        if (!historyPlayer.isPlaying &&
            currentItem == item
        ) {
            historyPlayer.start()
        } else {
            // The previous item's icon and position are reset before currentItem is replaced, so
            // only one row shows the pause icon.
            this.currentItem?.playButtonIcon?.value = R.drawable.ic_media_play
            this.currentItem?.playbackPosition?.value = 0
            historyPlayer.play(historyItem, null, null)
            historyPlayer.start()
            this.currentItem = item
        }
        // Every path that starts or resumes playback ends here, showing the pause icon on the
        // tapped item.
        item.playButtonIcon.value = R.drawable.ic_media_pause
    }

    fun sendText(text: String) {
        // Sent and failed results are ignored because the callbacks do nothing.
        sendTextUseCase.sendMessage(text, NoOpTextMessageEvents())
    }

    private class NoOpTextMessageEvents : TextMessageEvents {
        override fun onSent() {
            // no-op
        }

        override fun onFailed(throttled: Boolean) {
            // no-op
        }
    }
}
