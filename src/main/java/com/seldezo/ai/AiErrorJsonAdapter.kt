/*
 * Reads and writes AiError as a JSON object with a string "error" and a numeric "ts" through
 * Moshi. Field names are matched by their index in options, and unknown keys are skipped. "ts"
 * must be present and non-null, while "error" may be missing or null.
 */
package com.seldezo.ai

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<AiError>() {
    private val options: JsonReader.Options
    private val errorAdapter: JsonAdapter<String>
    private val tsAdapter: JsonAdapter<Long>

    init {
        this.options = JsonReader.Options.of("error", "ts")
        this.errorAdapter = moshi.adapter(String::class.java, emptySet(), "error")
        this.tsAdapter = moshi.adapter(Long::class.java, emptySet(), "ts")
    }

    override fun toString(): String {
        return buildString(29) { append("GeneratedJsonAdapter(AiError)") }
    }

    override fun fromJson(reader: JsonReader): AiError {
        reader.beginObject()
        var error: String? = null
        var ts: Long? = null

        while (reader.hasNext()) {
            // selectName gives 0 for "error", 1 for "ts" and -1 for any other key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If "error" never appears, it stays null in the result.
                0 -> error = this.errorAdapter.fromJson(reader)
                1 -> {
                    ts = this.tsAdapter.fromJson(reader)
                    if (ts == null) {
                        throw Util.unexpectedNull("ts", "ts", reader)
                    }
                }
            }
        }

        reader.endObject()
        // For example, {"error":"x"} throws a missing-property error, because it has no "ts".
        if (ts == null) {
            throw Util.missingProperty("ts", "ts", reader)
        } else {
            return AiError(error, ts)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AiError?) {
        if (value_ == null) {
            // A nullable AiError can only be written through an adapter wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("error")
            this.errorAdapter.toJson(writer, value_.getErrorMessage())
            writer.name("ts")
            this.tsAdapter.toJson(writer, value_.getTimestamp())
            writer.endObject()
        }
    }
}
