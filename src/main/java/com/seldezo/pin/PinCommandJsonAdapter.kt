/*
 * Reads and writes PinCommand as a JSON object with four keys. fromJson collects known keys into
 * locals, skips any others, and builds the data class once the object is closed. uumid is required
 * in two ways: an explicit null throws unexpectedNull and an absent key throws missingProperty.
 * pinned_by, unpinned_by and ts may be null or missing and then stay null. toJson writes the four
 * keys in a fixed order.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PinCommandJsonAdapter(moshi: Moshi) : JsonAdapter<PinCommand>() {

    /**
     * The list position is the index that selectName returns and the when branches match on, so
     * the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uumid",
        "pinned_by",
        "unpinned_by",
        "ts"
    )

    private val uumidAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "uumid"
    )

    /**
     * Used for both pinned_by and unpinned_by; neither call site rejects null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "pinnedBy"
    )

    /**
     * javaObjectType asks for the boxed Long, which lets the adapter carry a null for ts instead
     * of needing a primitive value.
     */
    private val timestampAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "ts"
    )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(PinCommand)")
    }

    override fun fromJson(reader: JsonReader): PinCommand {
        var uumid: String? = null
        var pinnedBy: String? = null
        var unpinnedBy: String? = null
        var timestamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uumid = uumidAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uumid", "uumid", reader)
                }
                1 -> {
                    pinnedBy = stringAdapter.fromJson(reader)
                }
                2 -> {
                    unpinnedBy = stringAdapter.fromJson(reader)
                }
                3 -> {
                    timestamp = timestampAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // Reaching the end of the object without a uumid key throws here, after the whole object
        // has been consumed.
        val value_ = PinCommand(
            uumid = uumid ?: throw Util.missingProperty("uumid", "uumid", reader),
            pinnedBy = pinnedBy,
            unpinnedBy = unpinnedBy,
            ts = timestamp
        )

        return value_
    }

    override fun toJson(writer: JsonWriter, value_: PinCommand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("uumid")
        uumidAdapter.toJson(writer, value_.uumid)
        writer.name("pinned_by")
        stringAdapter.toJson(writer, value_.pinnedBy)
        writer.name("unpinned_by")
        stringAdapter.toJson(writer, value_.unpinnedBy)
        writer.name("ts")
        timestampAdapter.toJson(writer, value_.ts)
        writer.endObject()
    }
}
