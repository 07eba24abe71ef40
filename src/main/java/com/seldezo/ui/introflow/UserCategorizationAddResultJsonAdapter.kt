/*
 * Converts UserCategorizationAddResult to and from JSON objects keyed "ts" and "id". Reading
 * accepts the keys in any order and skips unknown ones. Both values are required before the result
 * is built. Writing emits both keys in a fixed order.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserCategorizationAddResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserCategorizationAddResult>() {
    /**
     * The indexes match the branches in fromJson: 0 is ts, 1 is id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ts", "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "ts")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("UserCategorizationAddResult")
        append(')')
    }

    override fun fromJson(reader: JsonReader): UserCategorizationAddResult {
        // Null means the key has not been seen yet, so an absent key is caught after the loop.
        var tsValue: Long? = null
        var idValue: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, separately from a missing key.
                0 -> tsValue = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
                1 -> idValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return UserCategorizationAddResult(
            ts = tsValue ?: throw Util.missingProperty("ts", "ts", reader),
            id = idValue ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserCategorizationAddResult?) {
        // Null results must go through a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
