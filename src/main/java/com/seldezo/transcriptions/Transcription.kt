/*
 * Models a decoded transcription with optional translations. It picks the text for a requested
 * language: the original message when its own language matches, otherwise the first matching
 * translation.
 */
package com.seldezo.transcriptions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Transcription(
    val message: String?,
    val language: String?,
    val confidence: Double,
    val truncated: Boolean,
    val error: Boolean,
    val translations: List<Translation>?
) {
    fun getMessageForLanguage(language: String): String? {
        if (TranslationMatcher.matchesLanguage(language, this.language)) {
            return message
        }
        // Returns null when translations is null or when none of them matches.
        return TranslationMatcher.findTranslation(language, translations)
    }
}
