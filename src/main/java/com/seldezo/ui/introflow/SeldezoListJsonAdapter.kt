/*
 * Converts SeldezoList to and from a JSON object with the keys id, ts and items. id and ts are
 * required just as in the item adapter. items may be absent or null and then stays null, because
 * its branch has no null check and the constructor receives it unchecked. Each element of items is
 * parsed by the adapter Moshi resolves for SeldezoItem. toJson writes all three keys in a fixed
 * order and passes a null list straight to itemsAdapter.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.seldezo.ai.MoshiAdapters
import com.seldezo.ai.StringBuilders

internal class SeldezoListJsonAdapter(moshi: Moshi) : JsonAdapter<SeldezoList>() {
    private val options = JsonReader.Options.of("id", "ts", "items")
    private val idAdapter: JsonAdapter<String> = MoshiAdapters.createAdapter(moshi, String::class.java, "id", "adapter(...)")
    private val timestampAdapter: JsonAdapter<Long> = MoshiAdapters.createAdapter(moshi, Long::class.java, "ts", "adapter(...)")
    /**
     * Resolved from Moshi as a parameterized List<SeldezoItem>, not through MoshiAdapters.
     */
    private val itemsAdapter: JsonAdapter<List<SeldezoItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, SeldezoItem::class.java), emptySet(), "items")
    override fun toString(): String = StringBuilders.buildString(31, "GeneratedJsonAdapter(SeldezoList)", "toString(...)")
    override fun fromJson(reader: JsonReader): SeldezoList {
        reader.beginObject()
        var id: String? = null
        var ts: Long? = null
        var items: List<SeldezoItem>? = null
        while (reader.hasNext()) {
            // selectName returns the index into options for a known key and -1 for any other key,
            // which is skipped along with its value.
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> ts = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
                // With no null check here, an explicit null and a missing key both leave items
                // null.
                2 -> items = itemsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SeldezoList(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            ts = ts ?: throw Util.missingProperty("ts", "ts", reader),
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value_: SeldezoList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("ts")
        timestampAdapter.toJson(writer, value_.ts)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
