/*
 * Reads and writes PinnedItemResponseMultiple as a JSON object with four optional keys. fromJson
 * fills local variables from the recognised keys, skips all others, and builds the result after
 * endObject without checking for missing properties, so an empty object gives a result with all
 * four fields null. The message list is handed element by element to the adapter Moshi resolves
 * for PinnedItem, so a single item that lacks uumid makes the whole reply fail.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

internal class PinnedItemResponseMultipleJsonAdapter(moshi: Moshi) : JsonAdapter<PinnedItemResponseMultiple>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "channel", "command", "status", "messages"
    )
    /**
     * One nullable String adapter is shared by channel, command and status, so a JSON null for any
     * of them is read as null.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "channel")
    /**
     * Types.newParameterizedType keeps the element type, which a plain List class token would
     * lose, so Moshi can choose a list adapter that reads each element as a PinnedItem.
     */
    private val messagesAdapter: JsonAdapter<List<PinnedItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PinnedItem::class.java), emptySet(), "messages")

    /**
     * The capacity 48 matches the text length: 20 for GeneratedJsonAdapter, 26 for
     * PinnedItemResponseMultiple and 2 for the brackets.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(PinnedItemResponseMultiple)")
    }

    override fun fromJson(reader: JsonReader): PinnedItemResponseMultiple {
        var channel: String? = null
        var command: String? = null
        var status: String? = null
        var messages: List<PinnedItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channel = stringAdapter.fromJson(reader)
                }
                1 -> {
                    command = stringAdapter.fromJson(reader)
                }
                2 -> {
                    status = stringAdapter.fromJson(reader)
                }
                3 -> {
                    messages = messagesAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PinnedItemResponseMultiple(
            channel = channel,
            command = command,
            status = status,
            messages = messages,
        )
    }

    override fun toJson(writer: JsonWriter, value: PinnedItemResponseMultiple?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        stringAdapter.toJson(writer, value.channel)
        writer.name("command")
        stringAdapter.toJson(writer, value.command)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("messages")
        messagesAdapter.toJson(writer, value.messages)
        writer.endObject()
    }
}
