/*
 * Converts Transcription objects to and from JSON objects with Moshi, passing each field to a
 * per-type adapter that is obtained once at construction. Reading walks the object's names in any
 * order, matches them by index against a fixed option table and skips unknown names. It rejects a
 * JSON null or an absent value for confidence, truncated and error. Writing emits all six names in
 * one fixed order.
 */
package com.seldezo.transcriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TranscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Transcription>() {
    /**
     * The order of names here fixes the indices that selectName returns in fromJson, so reordering
     * them means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message",
        "language",
        "confidence",
        "truncated",
        "error",
        "translations"
    )
    /**
     * Shared by message and language, which are both nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType!!,
        emptySet(),
        "confidence"
    )
    /**
     * Shared by truncated and error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "truncated"
    )
    /**
     * Built from a parameterized List<Translation> type so that Moshi resolves the element
     * adapter; the list itself may be null.
     */
    private val nullableListOfTranslationAdapter: JsonAdapter<List<Translation>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Translation::class.java
            ),
            emptySet(),
            "translations"
        )

    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("Transcription").append(')')
        }

    override fun fromJson(reader: JsonReader): Transcription {
        var message: String? = null
        var language: String? = null
        // The primitive fields start out nullable so that a name that never appears can be told
        // apart from a value that was read, and reported after the loop.
        var confidence: Double? = null
        var truncated: Boolean? = null
        var error: Boolean? = null
        var translations: List<Translation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options. Both that name and its value are
            // then skipped, so extra JSON fields are ignored; a repeated name keeps the last value
            // read.
            when (reader.selectName(this.options)) {
                0 -> message = this.nullableStringAdapter.fromJson(reader)
                1 -> language = this.nullableStringAdapter.fromJson(reader)
                // A JSON null for a primitive field throws at once instead of falling back to a
                // default.
                2 -> confidence =
                    this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confidence", "confidence", reader)
                3 -> truncated =
                    this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("truncated", "truncated", reader)
                4 -> error =
                    this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
                5 -> translations = this.nullableListOfTranslationAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field absent from the JSON throws missingProperty here, while message,
        // language and translations simply stay null when absent.
        return Transcription(
            message = message,
            language = language,
            confidence = confidence ?: throw Util.missingProperty("confidence", "confidence", reader),
            truncated = truncated ?: throw Util.missingProperty("truncated", "truncated", reader),
            error = error ?: throw Util.missingProperty("error", "error", reader),
            translations = translations
        )
    }

    override fun toJson(writer: JsonWriter, value_: Transcription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value_.message)
        writer.name("language")
        this.nullableStringAdapter.toJson(writer, value_.language)
        writer.name("confidence")
        this.doubleAdapter.toJson(writer, value_.confidence)
        writer.name("truncated")
        this.booleanAdapter.toJson(writer, value_.truncated)
        writer.name("error")
        this.booleanAdapter.toJson(writer, value_.error)
        writer.name("translations")
        this.nullableListOfTranslationAdapter.toJson(writer, value_.translations)
        writer.endObject()
    }
}
