/*
 * Reads and writes PinnedStoredData as a JSON object with the keys pinnedBy, pinnedAt and
 * pinnedUumid. fromJson gathers values into nullable local variables, skips unknown keys, and
 * builds the object after endObject, throwing if either required key never appeared. toJson writes
 * the three keys in the options order.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

internal class PinnedStoredDataJsonAdapter(moshi: Moshi) : JsonAdapter<PinnedStoredData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pinnedBy", "pinnedAt", "pinnedUumid"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pinnedBy")
    /**
     * Long::class.javaPrimitiveType is never null for Long, so the !! cannot throw. Moshi's
     * adapter for primitive long is not null-safe, so a JSON null for pinnedAt fails inside this
     * adapter before the unexpectedNull fallback is reached.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "pinnedAt")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "pinnedUumid")
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(PinnedStoredData)")
    }

    override fun fromJson(reader: JsonReader): PinnedStoredData {
        var pinnedBy: String? = null
        // pinnedAt is held as Long? so that a missing key can be told apart from a real value of
        // 0.
        var pinnedAt: Long? = null
        var pinnedUumid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pinnedBy = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    pinnedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinnedAt", "pinnedAt", reader)
                }
                2 -> {
                    pinnedUumid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinnedUumid", "pinnedUumid", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing pinnedBy is allowed and stays null, but a missing pinnedAt or pinnedUumid
        // throws here, after the whole object has been consumed.
        return PinnedStoredData(pinnedBy = pinnedBy,
            pinnedAt = pinnedAt ?: throw Util.missingProperty("pinnedAt", "pinnedAt", reader),
            pinnedUumid = pinnedUumid ?: throw Util.missingProperty("pinnedUumid", "pinnedUumid", reader))
    }

    override fun toJson(writer: JsonWriter, value: PinnedStoredData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pinnedBy")
        nullableStringAdapter.toJson(writer, value.pinnedBy)
        writer.name("pinnedAt")
        longAdapter.toJson(writer, value.pinnedAt)
        writer.name("pinnedUumid")
        stringAdapter.toJson(writer, value.pinnedUumid)
        writer.endObject()
    }
}
