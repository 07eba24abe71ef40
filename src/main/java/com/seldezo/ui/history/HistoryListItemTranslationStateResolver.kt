/*
 * Chooses which text a history row shows from the original and its translations, checked in list
 * order via TranslationMatcher against a preferred language or the UI language read from
 * UiManager's status flow.
 */
package com.seldezo.ui.history

import com.seldezo.core.UiManager
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.transcriptions.HistoryListItemTranscriptionState
import com.seldezo.transcriptions.Translation
import com.seldezo.transcriptions.TranslationMatcher
import javax.inject.Inject

class HistoryListItemTranslationStateResolver
@Inject
constructor(private val uiManagerProvider: dagger.Lazy<UiManager>) : HistoryListItemTranslationStateUseCase {

    override fun invoke(
        originalText: String?,
        translations: List<Translation>?,
        preferredLanguage: String?
    ): HistoryListItemTranscriptionState {
        // The UiManager is resolved lazily, and the language is read fresh on each call.
        val uiLanguage = uiManagerProvider.get().statusFlow.value

        // A blank but non-null preference, such as "", keeps the original text and only reports
        // whether a translation in the UI language exists and which language it is.
        if (preferredLanguage?.isBlank() == true) {
            val foreignMatch = translations?.firstOrNull { TranslationMatcher.matchesLanguage(it.language, uiLanguage) }
            return HistoryListItemTranscriptionState(
                false,
                originalText,
                "",
                false,
                foreignMatch != null,
                foreignMatch?.language.orEmpty()
            )
        }

        // Null means no preference, so the UI language is used; for example, null with a "de"
        // translation present shows that translation's message.
        val effectiveLanguage = preferredLanguage ?: uiLanguage
        val translation = translations?.firstOrNull { TranslationMatcher.matchesLanguage(it.language, effectiveLanguage) }
        return if (translation != null) {
            HistoryListItemTranscriptionState(
                false,
                translation.message,
                translation.language,
                true,
                true,
                ""
            )
        } else {
            HistoryListItemTranscriptionState(
                false,
                originalText,
                "",
                false,
                false,
                ""
            )
        }
    }
}
