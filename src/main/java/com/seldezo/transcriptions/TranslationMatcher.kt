/*
 * Compares a requested language tag with a translation's tag, ignoring case, and finds the first
 * translation in a list that matches.
 */
package com.seldezo.transcriptions

object TranslationMatcher {

    @JvmStatic
    fun findTranslation(
        language: String,
        translations: List<Translation>?
    ): String? = translations?.firstOrNull { translation ->
        matchesLanguage(language, translation.language)
    }?.message

    @JvmStatic
    fun matchesLanguage(
        language: String,
        translationLanguage: String?
    ): Boolean {
        if (language.equals(translationLanguage, true)) {
            return true
        }
        val translation = translationLanguage ?: return false
        // A regional translation tag such as "pt-BR" matches only exactly, so a request for "pt"
        // gets false here.
        if (translation.contains('-')) {
            return false
        }
        // A regional tag such as "en-US" also matches its base language "en"
        val separatorIndex = language.indexOf('-')
        // An index of 0 or -1, meaning a leading '-' or none at all, returns false.
        return separatorIndex > 0 && language
            .substring(0, separatorIndex)
            .equals(translation, true)
    }
}
