/*
 * Use case turning optional strings and translations into a non-null list state.
 */
package com.seldezo.history

import com.seldezo.transcriptions.HistoryListItemTranscriptionState
import com.seldezo.transcriptions.Translation

interface HistoryListItemTranslationStateUseCase : Function3<
        String?,
        List<Translation>?,
        String?,
        HistoryListItemTranscriptionState>
