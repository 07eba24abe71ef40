/*
 * Carries a transcription and its translations inside a pin, converting to a Transcription for use
 * and built from an AudioHistoryItem2's transcription2.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.seldezo.client.history.AudioHistoryItem2
import com.seldezo.transcriptions.Transcription

/** Pin: Transcription block. */

@JsonClass(generateAdapter = true)
data class PinTranscription(
    @Json(name = "message")
    val message: String?,
    @Json(name = "language")
    val language: String?,
    @Json(name = "confidence")
    val confidence: Double,
    @Json(name = "truncated")
    val truncated: Boolean?,
    @Json(name = "error")
    val error: Boolean?,
    @Json(name = "translations")
    val translations: List<PinTranslation>?
) {
    fun toTranscription(): Transcription {
        val tr = translations?.map {
            it.toTranslation()
        }
        // Null truncated or error flags become false, e.g. truncated = null gives false;
        // confidence passes through unchanged.
        return Transcription(message, language, confidence, truncated == true, error == true, tr)
    }

    companion object PinTranscriptionFactory {
        fun create(historyItem: AudioHistoryItem2): PinTranscription? {
            // Items without a transcription yield null rather than a transcription block.
            val t = historyItem.transcription2 ?: return null
            // Fields copy across unchanged, nullable flags included, so a null flag stays null
            // here until toTranscription; a null translation list also stays null.
            return PinTranscription(t.message, t.language, t.confidence, t.truncated, t.error,
                PinTranslation.create(t.translations))
        }
    }
}
