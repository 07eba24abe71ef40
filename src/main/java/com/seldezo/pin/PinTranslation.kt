/*
 * Holds one message and language pair for pins, converting single items to Translation and whole
 * Translation lists back to pins.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.seldezo.transcriptions.Translation

/** Pin: Single translation. */

@JsonClass(generateAdapter = true)
data class PinTranslation(
    @Json(name = "message")
    val message: String,
    @Json(name = "language")
    val language: String
) {
    fun toTranslation(): Translation {
        return Translation(message, language)
    }

    companion object PinTranslationFactory {
        /**
         * A null list gives null, not an empty list; an empty list gives an empty list.
         */
        fun create(translations: List<Translation>?): List<PinTranslation>? {
            return translations?.map {
                PinTranslation(it.message, it.language)
            }
        }
    }
}
