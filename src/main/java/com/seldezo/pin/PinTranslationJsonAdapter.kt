/*
 * Converts PinTranslation to and from a JSON object with the keys "message" and "language", both
 * required strings. fromJson reads the object's names once and keeps each matched value in a local
 * variable. It builds the object only after endObject, so a key that is present but null fails at
 * once, while an absent key fails only after the whole object is read. toJson writes both keys in
 * a fixed order.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PinTranslationJsonAdapter(moshi: Moshi) : JsonAdapter<PinTranslation>() {
    /**
     * selectName returns the index in this list, so 0 is message and 1 is language, and the when
     * branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "language")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * The capacity 36 is the exact length of the text: 20 for GeneratedJsonAdapter, 14 for
     * PinTranslation and 2 for the brackets.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(PinTranslation)")
    }

    override fun fromJson(reader: JsonReader): PinTranslation {
        var messageText: String? = null
        var language: String? = null
        reader.beginObject()
        // A key that appears twice is not rejected; the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    messageText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                }
                1 -> {
                    language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PinTranslation(
            message = messageText ?: throw Util.missingProperty("message", "message", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PinTranslation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.endObject()
    }
}
