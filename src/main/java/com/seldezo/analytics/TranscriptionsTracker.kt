/*
 * Reports transcription and translation interactions on voice messages. The rating method and the
 * translation-shown method ignore any history item that is not an AudioHistoryItem2, while the
 * toggle method needs only a contact. Each method builds one flagged event, adds optional
 * properties only when their values are present, and sends it to the controller obtained from the
 * injected provider.
 */
package com.seldezo.analytics

import com.seldezo.client.history.AudioHistoryItem2
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem
import javax.inject.Inject
import javax.inject.Provider

class TranscriptionsTracker @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>
) : TranscriptionsAnalytics {

    override fun trackTranscriptionCompleted(
        message: HistoryItem,
        contact: Contact,
        recordingDurationMs: Int,
        language: String?,
        isTranslationEnabled: Boolean,
        textLength: Int,
        score: Int
    ) {
        if (message !is AudioHistoryItem2) {
            return
        }

        val event = FlaggedAnalyticsEvent("transcription_rated")
            .withProperty("from", contact.analyticsType)
            .withProperty("voice_value", recordingDurationMs)
            .withProperty("my_messages", AnalyticsIdentity.booleanToInt(!message.isIncoming))
            .withProperty("text_value", textLength)
            .withProperty("rating", score)

        val uumid = message.getEmergencyId()
        // The id is attached only when it is neither null nor blank.
        if (!uumid.isNullOrBlank()) {
            event.withProperty("uumid", uumid)
        }

        // When no language is given, both language and translated_state are left out, even though
        // a translation flag is always supplied.
        if (language != null) {
            event.withProperty("language", language)
            event.withProperty("translated_state", AnalyticsIdentity.booleanToInt(isTranslationEnabled))
        }
        analyticsProvider.get().trackEvent(event)
    }

    override fun trackTranscriptionToggled(contact: Contact, toggle: Boolean) {
        val event = FlaggedAnalyticsEvent("translations_toggle")
        event.withProperty("source_id", contact.analyticsId)
        event.withProperty("source", contact.analyticsType)
        event.withProperty("translated_state", AnalyticsIdentity.booleanToInt(toggle))
        analyticsProvider.get().trackEvent(event)
    }

    override fun trackTranslationShown(message: HistoryItem, contact: Contact, isTranscriptionEnabled: Boolean) {
        if (message !is AudioHistoryItem2) {
            return
        }

        val event = FlaggedAnalyticsEvent("language_toggled")
        event.withProperty("source_id", contact.analyticsId)
        event.withProperty("source", contact.analyticsType)
        // The translated_state property here carries the caller's transcription-enabled flag.
        event.withProperty("translated_state", AnalyticsIdentity.booleanToInt(isTranscriptionEnabled))
        analyticsProvider.get().trackEvent(event)
    }
}
