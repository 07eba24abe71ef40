/*
 * Converts SendJoinCommand to and from a JSON object with the keys command and name. Both fields
 * share one String adapter. fromJson throws on a null value or a missing key and skips unknown
 * keys, and toJson always writes command before name.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [NetworkSendJoin.SendJoinCommand].
 */
internal class NetworkSendJoin_SendJoinCommandJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSendJoin.SendJoinCommand>() {
    /**
     * The positions 0 and 1 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "command")

    /**
     * The capacity 53 equals the length of the label text.
     */
    override fun toString(): String = buildString(53) { append("GeneratedJsonAdapter(NetworkSendJoin.SendJoinCommand)") }

    @Suppress("UnsafeCallOnNullableType")
    override fun fromJson(reader: JsonReader): NetworkSendJoin.SendJoinCommand {
        var command: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command", "command", reader)
                // {"name":null} throws here rather than being treated as absent.
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without name, such as {"command":"x"}, throws missingProperty.
        return NetworkSendJoin.SendJoinCommand(
            command = command ?: throw Util.missingProperty("command", "command", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSendJoin.SendJoinCommand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, in a fixed order.
        writer.beginObject()
        writer.name("command")
        stringAdapter.toJson(writer, value_.command)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
