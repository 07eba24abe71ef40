/*
 * Reads and writes SeldezoItem as a JSON object with the keys id, ts and data, and each key goes
 * to a per-field adapter built once from the Moshi instance. fromJson collects fields in any order
 * into nullable locals and skips unknown keys. It builds the item only after the object closes, so
 * an absent key and an explicit null are reported as separate errors. toJson writes all three keys
 * in a fixed order.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.ai.MoshiAdapters
import com.seldezo.ai.StringBuilders
import com.seldezo.client.core.UserCategory

internal class SeldezoItemJsonAdapter(moshi: Moshi) : JsonAdapter<SeldezoItem>() {
    /**
     * The index order here is what selectName returns below: 0 for id, 1 for ts and 2 for data.
     */
    private val options = JsonReader.Options.of("id", "ts", "data")
    private val idAdapter: JsonAdapter<String> = MoshiAdapters.createAdapter(moshi, String::class.java, "id", "adapter(...)")
    private val timestampAdapter: JsonAdapter<Long> = MoshiAdapters.createAdapter(moshi, Long::class.java, "ts", "adapter(...)")
    private val categoryAdapter: JsonAdapter<UserCategory> = MoshiAdapters.createAdapter(moshi, UserCategory::class.java, "data", "adapter(...)")
    override fun toString(): String = StringBuilders.buildString(31, "GeneratedJsonAdapter(SeldezoItem)", "toString(...)")
    override fun fromJson(reader: JsonReader): SeldezoItem {
        reader.beginObject()
        var id: String? = null
        var ts: Long? = null
        var data_: UserCategory? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any field throws at once and does not wait for the
                // missing-property check.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> ts = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
                2 -> data_ = categoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here, and if a key repeats, the last value read wins.
        return SeldezoItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            ts = ts ?: throw Util.missingProperty("ts", "ts", reader),
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SeldezoItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("ts")
        timestampAdapter.toJson(writer, value_.ts)
        writer.name("data")
        categoryAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
