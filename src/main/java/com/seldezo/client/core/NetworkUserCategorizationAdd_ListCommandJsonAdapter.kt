/*
 * Moshi adapter that reads and writes NetworkUserCategorizationAdd.ListCommand as a JSON object
 * with command, id and data keys. Both directions walk the object one field at a time. Strings go
 * through one shared String adapter and data goes through the UserCategory adapter; both are
 * fetched from the Moshi instance at construction. Reading requires all three fields to be present
 * and non-null, and writing refuses a null ListCommand.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.ai.MoshiAdapters
import com.seldezo.ai.StringBuilders

/**
 * ListCommand(command, id, data)
 *     -> { command: string, id: string, data: { use_type?: string, use_industry?: string } }
 */
class NetworkUserCategorizationAdd_ListCommandJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkUserCategorizationAdd.ListCommand>() {

    /**
     * The position of each name here fixes the index matched in fromJson: 0 is command, 1 is id, 2
     * is data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command", "id", "data")
    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(moshi, String::class.java, "command", "adapter(...)")
    /**
     * Nested data objects are delegated to this adapter, so their optional fields follow
     * UserCategory's rules, not this class's.
     */
    private val userCategoryAdapter: JsonAdapter<UserCategory> =
        MoshiAdapters.adapter(moshi, UserCategory::class.java, "data", "adapter(...)")

    override fun toString(): String =
        StringBuilders.build(62, "GeneratedJsonAdapter(NetworkUserCategorizationAdd.ListCommand)", "toString(...)")

    override fun fromJson(reader: JsonReader): NetworkUserCategorizationAdd.ListCommand? {
        reader.beginObject()

        var command: String? = null
        var id: String? = null
        var data: UserCategory? = null

        while (reader.hasNext()) {
            // An unknown name gives -1, and both the name and its value are skipped, so extra keys
            // are ignored; e.g. an object with command, id, data and an extra key still parses.
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the three fields throws at once, before the
                // missing-property checks below.
                0 -> command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command", "command", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> data = userCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Absent keys are detected only after the whole object has been consumed.
        if (command == null) throw Util.missingProperty("command", "command", reader)
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (data == null) throw Util.missingProperty("data_", "data", reader)

        return NetworkUserCategorizationAdd.ListCommand(
            command = command,
            id = id,
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkUserCategorizationAdd.ListCommand?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        // Keys are always written in the same order as the options: command, id, data.
        writer.beginObject()
        writer.name("command").also { stringAdapter.toJson(writer, value.command) }
        writer.name("id").also { stringAdapter.toJson(writer, value.id) }
        writer.name("data").also { userCategoryAdapter.toJson(writer, value.data) }
        writer.endObject()
    }
}
