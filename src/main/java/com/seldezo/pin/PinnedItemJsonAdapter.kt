/*
 * Reads and writes PinnedItem as a flat JSON object whose seven keys map one to one onto its
 * properties. fromJson collects each recognised value into a local variable, skips unknown keys
 * along with their values, and builds the PinnedItem only after endObject, so uumid, the one
 * required field, is checked last. Three nested adapters share the work: one for nullable strings,
 * one for the nullable long ts, and one for the non-null uumid string. toJson writes all seven
 * keys in the same order as the options list.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

internal class PinnedItemJsonAdapter(moshi: Moshi) : JsonAdapter<PinnedItem>() {
    /**
     * Indices 0 to 6 follow this order and must stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key", "media_type", "network", "pinned_by", "presigned_url", "ts",
        "uumid"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")
    /**
     * javaObjectType requests the boxed Long adapter, which accepts JSON null, so a null ts is
     * read as null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "ts")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uumid")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(PinnedItem)")
    }

    override fun fromJson(reader: JsonReader): PinnedItem {
        var key: String? = null
        var mediaType: String? = null
        var network: String? = null
        var pinnedBy: String? = null
        var presignedUrl: String? = null
        var ts: Long? = null
        var uumid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected, and a later value overwrites an earlier one; for
            // example, {"ts": 1, "ts": 2} leaves ts at 2.
            when (reader.selectName(this.options)) {
                0 -> {
                    key = this.nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    mediaType = this.nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    network = this.nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    pinnedBy = this.nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    presignedUrl = this.nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    ts = this.nullableLongAdapter.fromJson(reader)
                }
                6 -> {
                    // An explicit null for uumid fails here at once, while a missing uumid is
                    // caught only when the object is built.
                    uumid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uumid", "uumid", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return PinnedItem(key = key, mediaType = mediaType, network = network, pinnedBy = pinnedBy, presignedUrl = presignedUrl, ts = ts, uumid = uumid ?: throw Util.missingProperty("uumid", "uumid", reader))
    }

    override fun toJson(writer: JsonWriter, value: PinnedItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        this.nullableStringAdapter.toJson(writer, value.key)
        writer.name("media_type")
        this.nullableStringAdapter.toJson(writer, value.mediaType)
        writer.name("network")
        this.nullableStringAdapter.toJson(writer, value.network)
        writer.name("pinned_by")
        this.nullableStringAdapter.toJson(writer, value.pinnedBy)
        writer.name("presigned_url")
        this.nullableStringAdapter.toJson(writer, value.presignedUrl)
        writer.name("ts")
        this.nullableLongAdapter.toJson(writer, value.ts)
        writer.name("uumid")
        this.stringAdapter.toJson(writer, value.uumid)
        writer.endObject()
    }
}
