/*
 * Declares reports for transcription toggles, completed transcriptions and shown translations per
 * contact.
 */
package com.seldezo.analytics

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

interface TranscriptionsAnalytics {
    fun trackTranscriptionToggled(contact: Contact, value: Boolean)

    /**
     * The duration is in milliseconds; language may be null.
     */
    fun trackTranscriptionCompleted(message: HistoryItem, contact: Contact, durationMs: Int, language: String?, translated: Boolean, transcriptionLength: Int, rating: Int)

    fun trackTranslationShown(message: HistoryItem, contact: Contact, translated: Boolean)
}
