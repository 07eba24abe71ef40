/*
 * Converts Translation objects to and from JSON with Moshi, using one string adapter for both
 * fields. Reading accepts names in any order and ignores unknown ones. It throws when message or
 * language is null or absent. Writing emits both names in a fixed order.
 */
package com.seldezo.transcriptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TranslationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Translation>() {
    /**
     * The option order fixes the indices 0 and 1 that are matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message",
        "language"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("Translation").append(')')
        }

    override fun fromJson(reader: JsonReader): Translation {
        // Both locals start as null so that a field that never appears is caught after the loop by
        // missingProperty.
        var message: String? = null
        var language: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // The string adapter can still return null for a JSON null, and that is rejected
                // here.
                0 -> message =
                    this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> language =
                    this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"message":"hi"} alone fails here because language is missing.
        return Translation(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Translation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.name("language")
        this.stringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
