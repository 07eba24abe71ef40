/*
 * Reads the "translations" array of a JSON object into a mutable list of Translation values, built
 * in array order. It returns null when the key is missing or is not an array, and an empty list
 * for an empty array.
 */
package com.seldezo.client.core.messages

import com.seldezo.transcriptions.Translation
import org.json.JSONObject

/**
 * Extracts a list of [Translation] from a JSONObject.
 */
object TranslationParser {
    fun parseTranslations(json: JSONObject): MutableList<Translation>? {
        val array = json.optJSONArray("translations") ?: return null
        var i = 0
        val translations: MutableList<Translation> = ArrayList()
        val length = array.length()
        while (i < length) {
            val translation = array.optJSONObject(i)
            // Entries that are not JSON objects are skipped. A missing "message" or "language"
            // becomes an empty string through optString.
            if (translation != null) {
                val message = translation.optString("message")
                val language = translation.optString("language")
                translations.add(Translation(message, language))
            }
            i++
        }
        return translations
    }
}
