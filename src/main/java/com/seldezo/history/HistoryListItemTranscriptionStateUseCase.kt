/*
 * Use case turning an optional transcription and string into an optional list state.
 */
package com.seldezo.history

import com.seldezo.transcriptions.HistoryListItemTranscriptionState
import com.seldezo.transcriptions.Transcription

interface HistoryListItemTranscriptionStateUseCase :
    Function2<
            Transcription?,
            String?,
            HistoryListItemTranscriptionState?
            >
