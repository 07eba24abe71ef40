/*
 * Converts SendJoinResult to and from a JSON object with a single, nullable status key. Unlike the
 * command adapters, it accepts both a null value and a missing key, so {} decodes to status null.
 * Other keys are skipped.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [NetworkSendJoin.SendJoinResult].
 */
internal class NetworkSendJoin_SendJoinResultJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSendJoin.SendJoinResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    /**
     * The adapter is typed String? so that a JSON null status is allowed.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * The capacity 52 equals the length of the label text.
     */
    override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(NetworkSendJoin.SendJoinResult)") }

    override fun fromJson(reader: JsonReader): NetworkSendJoin.SendJoinResult {
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value is stored as is, with no exception.
                0 -> status = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys and their values are skipped, so extra fields in the reply do
                    // not break decoding.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing status key leaves status null here instead of throwing.
        return NetworkSendJoin.SendJoinResult(
            status = status
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSendJoin.SendJoinResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        // A null status is handed to the nullable adapter like any other value.
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
