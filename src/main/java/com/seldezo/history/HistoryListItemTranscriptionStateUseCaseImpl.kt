package com.seldezo.history

import com.seldezo.config.Config
import com.seldezo.core.UiManager
import com.seldezo.transcriptions.HistoryListItemTranscriptionState
import com.seldezo.transcriptions.Transcription
import com.seldezo.util.StringUtils
import dagger.Lazy
import javax.inject.Inject

class HistoryListItemTranscriptionStateUseCaseImpl @Inject constructor(
    private val uiManagerProvider: Lazy<UiManager>,
    private val configProvider: Lazy<Config>
) : HistoryListItemTranscriptionStateUseCase
{
    // Returns null only for a null transcription. An error or missing text yields an error state
    // with no text and no buttons.
    override fun invoke(transcription: Transcription?,
                        preferredLanguage: String?): HistoryListItemTranscriptionState?
    {
        transcription ?: return null

        var messageText = transcription.message?.let { with(StringUtils) { it.stripDiacritics() } }
        var messageLanguage: String? = transcription.language
        if (transcription.error || messageText == null) {
            return HistoryListItemTranscriptionState(true, null, null, false, false, null)
        }

        val currentLanguage = uiManagerProvider.get().statusFlow.value
        // All language comparisons here ignore case. If the transcription is already in the
        // current language, it is shown as is with no buttons.
        if (currentLanguage.equals(transcription.language, true)) {
            // No need to display a translation button if
            // the transcription already in the current language
            return HistoryListItemTranscriptionState(false, messageText, messageLanguage, false, false, null)
        }

        var showTranslateButton = false
        // Language the displayed text can be switched to
        var alternateLanguage: String? = null
        var showTranslatedText = false

        // When this setting is on, a shown translation records the original language as the
        // alternate. When it is off, the alternate is set only while the original text is shown.
        if (configProvider.get().booleanSetting61.value == true) {
            if (preferredLanguage != null) {
                // The message is in the preferred language, which differs from the current one.
                // The button is shown with the current language as the alternate.
                if (!currentLanguage.equals(preferredLanguage, true) &&
                    transcription.language.equals(preferredLanguage, true)) {
                    // The message is in the preferred language; show "Translate" button
                    // if a translation to the current language is available
                    if (transcription.getMessageForLanguage(currentLanguage) != null) {
                        showTranslateButton = true
                        alternateLanguage = currentLanguage
                    }
                } else {
                    // Reached when preferred equals current, or the message is not in the
                    // preferred language. For example, current "en", preferred "en", message "de"
                    // shows the English text with "de" as the alternate.
                    val translatedText = transcription.getMessageForLanguage(preferredLanguage)
                    if (translatedText != null) {
                        // Show the message translated to the preferred language
                        messageText = translatedText
                        messageLanguage = preferredLanguage
                        alternateLanguage = transcription.language
                        showTranslatedText = true
                        showTranslateButton = true
                    }
                }
            }
            else {
                // Without a preferred language, translate to the current language
                val translatedText = transcription.getMessageForLanguage(currentLanguage)
                if (translatedText != null) {
                    // Show the message translated to the current language
                    messageText = translatedText
                    messageLanguage = currentLanguage
                    alternateLanguage = transcription.language
                    showTranslatedText = true
                    showTranslateButton = true
                }
            }
        }
        else {
            // With no preference, or a message already in the preferred language, the original
            // stays visible and the current language becomes the alternate.
            if (preferredLanguage == null ||
                transcription.language.equals(preferredLanguage, true)) {
                // If the message is still in its original language, but we can translate it,
                // show "Translate" button
                if (transcription.getMessageForLanguage(currentLanguage) != null) {
                    showTranslateButton = true
                    alternateLanguage = currentLanguage
                }
            } else {
                // The translated text is shown here, but alternateLanguage is left null.
                val translatedText = transcription.getMessageForLanguage(preferredLanguage)
                if (translatedText != null) {
                    // Show the message translated to the preferred language
                    messageText = translatedText
                    messageLanguage = preferredLanguage
                    showTranslatedText = true
                    showTranslateButton = true
                }
            }
        }

        return HistoryListItemTranscriptionState(
            false,
            messageText,
            messageLanguage,
            showTranslatedText,
            showTranslateButton,
            alternateLanguage
        )
    }
}
