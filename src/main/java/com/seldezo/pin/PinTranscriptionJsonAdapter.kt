/*
 * Reads and writes PinTranscription as a JSON object with six keys. fromJson gathers each key into
 * a local, ignoring unknown keys, and constructs the value once the object ends; only confidence
 * is required, and every other field accepts null or absence. toJson writes all six keys in the
 * same order.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PinTranscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PinTranscription>() {
    /**
     * Each name's position is the index selectName returns, matched by fromJson's branches 0 to 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "language",
        "confidence", "truncated", "error", "translations")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "confidence")

    /**
     * The boxed Boolean type lets a JSON null come back as null instead of failing, so truncated
     * and error can be absent or null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "truncated")

    private val nullableListOfPinTranslationAdapter: JsonAdapter<List<PinTranslation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PinTranslation::class.java),
        emptySet(), "translations")

    override fun toString(): String = "GeneratedJsonAdapter(PinTranscription)"

    override fun fromJson(reader: JsonReader): PinTranscription {
        var message: String? = null
        var language: String? = null
        // Nullable so that a missing confidence can be detected after the loop, even though the
        // field itself is a non-null Double.
        var confidence: Double? = null
        var truncated: Boolean? = null
        var error: Boolean? = null
        var translations: List<PinTranslation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                1 -> language = nullableStringAdapter.fromJson(reader)
                // Example: "confidence":null throws here, whereas omitting confidence entirely
                // throws at construction as a missing property.
                2 -> confidence = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("confidence", "confidence", reader)
                3 -> truncated = nullableBooleanAdapter.fromJson(reader)
                4 -> error = nullableBooleanAdapter.fromJson(reader)
                5 -> translations = nullableListOfPinTranslationAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are consumed name and value together so the loop stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PinTranscription(
            message = message,
            language = language,
            confidence = confidence ?: throw Util.missingProperty("confidence", "confidence", reader),
            truncated = truncated,
            error = error,
            translations = translations
        )
    }

    override fun toJson(writer: JsonWriter, value: PinTranscription?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null message, language, flags or translations are passed to their adapters as nulls; the
        // writer's serializeNulls setting decides whether those keys appear.
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("language")
        nullableStringAdapter.toJson(writer, value.language)

        writer.name("confidence")
        doubleAdapter.toJson(writer, value.confidence)

        writer.name("truncated")
        nullableBooleanAdapter.toJson(writer, value.truncated)

        writer.name("error")
        nullableBooleanAdapter.toJson(writer, value.error)

        writer.name("translations")
        nullableListOfPinTranslationAdapter.toJson(writer, value.translations)

        writer.endObject()
    }
}
