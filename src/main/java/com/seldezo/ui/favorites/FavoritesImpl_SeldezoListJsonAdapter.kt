/*
 * Converts SeldezoList to and from a JSON object with the fields id, ts and items. id and ts are
 * required and may not be JSON null. items is neither checked for presence nor for null, so it
 * reaches the constructor as null when absent or null. Each element of items goes through the
 * SeldezoItem adapter, so every element carries that adapter's required-field rules. Unknown keys
 * are skipped.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.seldezo.ai.MoshiAdapters
import com.seldezo.ai.StringBuilders
import com.seldezo.ui.favorites.FavoritesImpl.SeldezoItem
import com.seldezo.ui.favorites.FavoritesImpl.SeldezoList

/**
 * Reads and writes SeldezoList; "id" and "ts" are required, while "items" may be absent or JSON
 * null.
 */
internal class FavoritesImpl_SeldezoListJsonAdapter(moshi: Moshi) : JsonAdapter<SeldezoList>() {
    /**
     * The positions 0, 1 and 2 here are the values selectName returns to the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "ts", "items")
    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.createAdapter(moshi, String::class.java, "id", "adapter(...)")
    private val longAdapter: JsonAdapter<Long> =
        MoshiAdapters.createAdapter(moshi, Long::class.javaPrimitiveType!!, "ts", "adapter(...)")
    /**
     * Built from the parameterized List<SeldezoItem> type so each element goes through the SeldezoItem
     * adapter.
     */
    private val itemsAdapter: JsonAdapter<List<SeldezoItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SeldezoItem::class.java), emptySet(), "items")

    override fun toString(): String =
        StringBuilders.buildString(45, "GeneratedJsonAdapter(FavoritesImpl.SeldezoList)", "toString(...)")

    override fun fromJson(reader: JsonReader): SeldezoList {
        reader.beginObject()
        var id: String? = null
        var ts: Long? = null
        var items: List<SeldezoItem>? = null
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
                // Any value this adapter returns for items, including null for a JSON null, is
                // stored without a check. A repeated key overwrites the earlier list.
                2 -> items = itemsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Presence is checked only after the object is closed, so an object lacking id fails even
        // if all its items parsed.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (ts == null) throw Util.missingProperty("ts", "ts", reader)
        // items stays null when the key never appeared, since it starts null and has no default
        // handling here.
        return SeldezoList(id, ts, items)
    }

    override fun toJson(writer: JsonWriter, value_: SeldezoList?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.name("items")
        // value_.items is passed through unchanged, so how a null list is written depends on
        // itemsAdapter.
        itemsAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
