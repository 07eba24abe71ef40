/*
 * Converts SeldezoItem to and from a JSON object with the required fields id, ts and data.
 * fromJson reads fields in any order, skips unknown names, and rejects explicit JSON null as soon
 * as it is read. After the object closes, it rejects any field that never appeared, then calls the
 * constructor directly, because there are no defaults to handle. toJson always writes all three
 * fields in the order id, ts, data.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.ai.MoshiAdapters
import com.seldezo.ai.StringBuilders
import com.seldezo.ui.favorites.FavoritesImpl.SeldezoData
import com.seldezo.ui.favorites.FavoritesImpl.SeldezoItem

/**
 * Reads and writes SeldezoItem; "id", "ts" and "data" are all required and none may be JSON null.
 */
internal class FavoritesImpl_SeldezoItemJsonAdapter(moshi: Moshi) : JsonAdapter<SeldezoItem>() {
    /**
     * The order here sets the indices 0, 1 and 2 used by the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "ts", "data")
    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.createAdapter(moshi, String::class.java, "id", "adapter(...)")
    private val longAdapter: JsonAdapter<Long> =
        MoshiAdapters.createAdapter(moshi, Long::class.javaPrimitiveType!!, "ts", "adapter(...)")
    /**
     * Nested objects under "data" are delegated to whatever adapter the Moshi instance provides
     * for SeldezoData.
     */
    private val dataAdapter: JsonAdapter<SeldezoData> =
        MoshiAdapters.createAdapter(moshi, SeldezoData::class.java, "data", "adapter(...)")

    override fun toString(): String =
        StringBuilders.buildString(45, "GeneratedJsonAdapter(FavoritesImpl.SeldezoItem)", "toString(...)")

    override fun fromJson(reader: JsonReader): SeldezoItem {
        reader.beginObject()
        var id: String? = null
        var ts: Long? = null
        var dataVal: SeldezoData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    ts = longAdapter.fromJson(reader)
                    if (ts == null) throw Util.unexpectedNull("ts", "ts", reader)
                }
                2 -> {
                    dataVal = dataAdapter.fromJson(reader)
                    // The error names the property data_ but the JSON key data, so messages point
                    // at the field as it appears in the input.
                    if (dataVal == null) throw Util.unexpectedNull("data_", "data", reader)
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so a missing field is reported only once the
        // whole object has been consumed. If a field is repeated, the last value read wins.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (ts == null) throw Util.missingProperty("ts", "ts", reader)
        // Copying into a non-null local lets the smart-cast Long be passed to the constructor.
        val longValue = ts
        if (dataVal == null) throw Util.missingProperty("data_", "data", reader)
        return SeldezoItem(id, longValue, dataVal)
    }

    override fun toJson(writer: JsonWriter, value_: SeldezoItem?) {
        // This adapter never writes JSON null itself. Callers needing that must wrap it with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
