/*
 * Immutable value grouping a transcription's error flag, message, language, translated flag and
 * toggle settings.
 */
package com.seldezo.transcriptions

data class HistoryListItemTranscriptionState(
    val error: Boolean,
    val message: String?,
    val language: String?,
    val translated: Boolean,
    val toggleShown: Boolean,
    val toggleLanguage: String?
)
