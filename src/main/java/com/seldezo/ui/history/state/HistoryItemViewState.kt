/*
 * Models each kind of history row the UI renders: text, completed voice, live voice, a thinking
 * indicator and an error. Every variant exposes an id, a timestamp and an incoming flag. Voice
 * rows carry their changing parts as flows, so playback position, play icon and live text can
 * update without a new state object.
 */
package com.seldezo.ui.history.state

import com.seldezo.ui.history.WaveformData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

sealed class HistoryItemViewState {
    abstract val id: String
    abstract val timestamp: Long
    abstract val isIncoming: Boolean

    data class TextHistoryItemViewState(
        override val id: String,
        override val timestamp: Long,
        override val isIncoming: Boolean,
        val text: String
    ): HistoryItemViewState()

    /**
     * Lets completed and live voice rows be handled together through their shared duration string.
     */
    sealed class VoiceHistoryItemViewState: HistoryItemViewState() {
        abstract val duration: String

        data class CompletedVoiceHistoryItemViewState(
            override val id: String,
            override val timestamp: Long,
            override val isIncoming: Boolean,
            override val duration: String,
            val transcription: String,
            val playButtonContentDescription: String,
            val waveformData: WaveformData?,
            val playbackPosition: MutableStateFlow<Int>,
            val playButtonIcon: MutableStateFlow<Int>
        ): VoiceHistoryItemViewState()

        data class LiveVoiceHistoryItemViewState(
            override val id: String,
            override val timestamp: Long,
            override val isIncoming: Boolean,
            override val duration: String,
            val displayText: Flow<String>
        ): VoiceHistoryItemViewState()
    }

    /**
     * One shared instance with fixed id thinking, timestamp 0 and incoming set, so every thinking
     * row has the same id.
     */
    object ThinkingHistoryItemViewState: HistoryItemViewState() {
        private val stateText = "thinking"

        override val id: String
            get() = stateText

        const val STATE_NAME = "thinking"

        override val timestamp: Long
            get() = 0L

        override val isIncoming: Boolean
            get() = true

        /**
         * Any ThinkingHistoryItemViewState compares equal, and a constant hash keeps that
         * consistent.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is ThinkingHistoryItemViewState
        }

        override fun hashCode(): Int {
            return 515591300
        }

        override fun toString(): String {
            return "ThinkingHistoryItemViewstate"
        }
    }

    /**
     * The id is always error, so two errors with different messages share an id yet are unequal,
     * since equality uses only errorMessage.
     */
    data class ErrorHistoryItemViewState(
        val errorMessage: String
    ): HistoryItemViewState() {
        private val type = "error"

        override val id: String
            get() = type

        override val timestamp: Long
            get() = 0L

        override val isIncoming: Boolean
            get() = true
    }
}
