/*
 * Converts ListRemoveCommand to and from a JSON object with the keys command, id and items.
 * fromJson matches each key to its position in options, ignores unknown keys, and throws on a JSON
 * null value or a missing key. toJson writes all three keys in a fixed order. Both string fields
 * share one String adapter, and items uses a List<String> adapter.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [NetworkFavoriteRemove.ListRemoveCommand].
 */
internal class NetworkFavoriteRemove_ListRemoveCommandJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkFavoriteRemove.ListRemoveCommand>() {
    /**
     * The positions 0, 1 and 2 here must match the branches in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command", "id", "items")

    /**
     * One adapter serves both command and id, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "command")

    /**
     * Types.newParameterizedType builds the List<String> type, so each item is read and written as
     * a string.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet<Annotation>(), "items")

    /**
     * The capacity 61 equals the length of the label text.
     */
    override fun toString(): String = buildString(61) { append("GeneratedJsonAdapter(NetworkFavoriteRemove.ListRemoveCommand)") }

    @Suppress("UnsafeCallOnNullableType")
    override fun fromJson(reader: JsonReader): NetworkFavoriteRemove.ListRemoveCommand {
        // The locals start null, so a key never seen can be told apart afterwards.
        var command: String? = null
        var id: String? = null
        var items: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit null, as in {"command":null}, throws at once; it is not treated as
                // absent.
                0 -> command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command", "command", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> items = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    // Both the name and the value of an unknown key are skipped, so {"extra":1}
                    // does not fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws; {"command":"x","id":"y"} fails here on items.
        return NetworkFavoriteRemove.ListRemoveCommand(
            command = command ?: throw Util.missingProperty("command", "command", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkFavoriteRemove.ListRemoveCommand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the order command, id, items.
        writer.beginObject()
        writer.name("command")
        stringAdapter.toJson(writer, value_.command)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("items")
        listOfStringAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
