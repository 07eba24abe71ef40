/*
 * Reads and writes NetworkFavoriteAdd.ListCommand as a JSON object with the fields command, id and
 * data. The two string fields go through a String adapter, and the nested data object goes through
 * the SeldezoThing adapter, both taken from the same Moshi instance.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkFavoriteAdd_ListCommandJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkFavoriteAdd.ListCommand>() {
    /**
     * Positions match the branches in fromJson: command is 0, id is 1 and data is 2; selectName
     * returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command", "id", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "command"
    )

    private val thingAdapter: JsonAdapter<NetworkFavoriteAdd.SeldezoThing> = moshi.adapter(
        NetworkFavoriteAdd.SeldezoThing::class.java,
        emptySet(), "data"
    )

    override fun toString(): String {
        return ("GeneratedJsonAdapter("
                + "NetworkFavoriteAdd.ListCommand" + ")")
    }

    /**
     * Fields may arrive in any order, and a repeated name keeps its last value. An explicit JSON
     * null throws unexpectedNull at once, while a field that never appears throws missingProperty
     * only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): NetworkFavoriteAdd.ListCommand {
        var command: String? = null
        var id: String? = null
        var data_: NetworkFavoriteAdd.SeldezoThing? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                0 -> command = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("command", "command", reader)

                1 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                2 -> data_ = thingAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkFavoriteAdd.ListCommand(
            command = command ?: throw Util.missingProperty("command", "command", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * Always writes all three names in the fixed order command, id, data; a null value is rejected
     * instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkFavoriteAdd.ListCommand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("command")
        stringAdapter.toJson(writer, value_.command)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("data")
        thingAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
