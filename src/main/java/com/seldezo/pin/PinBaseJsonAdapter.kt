/*
 * Reads and writes PinBase as a JSON object keyed by eleven short names, using Moshi's streaming
 * reader and writer. fromJson gathers each known value into a local and skips unknown keys. It
 * then builds a default PinBase and overwrites only the fields whose keys appeared. uid and
 * emergency_id accept an explicit JSON null; every other key rejects null with a JsonDataException
 * that names the property and the key. toJson writes all eleven keys in a fixed order, whatever
 * their values.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PinBaseJsonAdapter(moshi: Moshi) : JsonAdapter<PinBase>() {

    /**
     * selectName returns the position in this list, so the order here must match the numbered
     * branches in fromJson: 0 is "uid" and 10 is "emergency_id".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uid", "uumid", "sts", "ts", "timestamp", "author",
        "author_full_name", "call_id", "rid", "recipients", "emergency_id"
    )

    /**
     * This adapter and stringAdapter are requested the same way; whether null is allowed is
     * decided at each call site in fromJson, not by the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "serverId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "uumid"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "sentTimestamp"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "recipients"
    )

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(PinBase)")
    }

    /**
     * The object is built only after the closing brace, so a failure partway through leaves no
     * partly filled PinBase behind.
     */
    override fun fromJson(reader: JsonReader): PinBase {
        // These flags record whether uid and emergency_id were seen at all, kept apart from the
        // value because null is a legal value for both.
        var serverIdSet = false
        var serverId: String? = null
        var uumid: String? = null
        var sentTimestamp: Long? = null
        var eventTimestamp: Long? = null
        var timestamp: Long? = null
        var author: String? = null
        var authorFullName: String? = null
        var dispatchCallId: Long? = null
        var recordingId: Long? = null
        var recipientCount: Int? = null
        var emergencyIdSet = false
        var emergencyId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    serverId = nullableStringAdapter.fromJson(reader)
                    serverIdSet = true
                }
                1 -> {
                    // An explicit null for a non-null field throws at once rather than falling
                    // back to the default.
                    uumid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("uumid", "uumid", reader)
                }
                2 -> {
                    sentTimestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sentTimestamp", "sts", reader)
                }
                3 -> {
                    eventTimestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ts", "ts", reader)
                }
                4 -> {
                    timestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                }
                5 -> {
                    author = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("author", "author", reader)
                }
                6 -> {
                    authorFullName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authorFullName", "author_full_name", reader)
                }
                7 -> {
                    dispatchCallId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dispatchCallId", "call_id", reader)
                }
                8 -> {
                    recordingId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recordingId", "rid", reader)
                }
                9 -> {
                    recipientCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recipients", "recipients", reader)
                }
                10 -> {
                    emergencyId = nullableStringAdapter.fromJson(reader)
                    emergencyIdSet = true
                }
            }
        }
        reader.endObject()

        // Keys that were absent keep the PinBase defaults: an input of {"uumid":"a"} yields
        // sentTimestamp 0, author "" and serverId null. The result is always a plain PinBase,
        // never a subclass, and payload stays null.
        val result = PinBase().apply {
            if (serverIdSet) {
                this.serverId = serverId
            }
            this.uumid = uumid ?: this.uumid
            this.sentTimestamp = sentTimestamp ?: this.sentTimestamp
            this.eventTimestamp = eventTimestamp ?: this.eventTimestamp
            this.timestamp = timestamp ?: this.timestamp
            this.author = author ?: this.author
            this.authorFullName = authorFullName ?: this.authorFullName
            this.dispatchCallId = dispatchCallId ?: this.dispatchCallId
            this.recordingId = recordingId ?: this.recordingId
            this.recipientCount = recipientCount ?: this.recipientCount
            if (emergencyIdSet) {
                this.emergencyId = emergencyId
            }
        }

        return result
    }

    /**
     * A null top-level value throws; callers that need to write null must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: PinBase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options list, including fields that still hold
        // their defaults.
        writer.beginObject()
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.serverId)
        writer.name("uumid")
        stringAdapter.toJson(writer, value_.uumid)
        writer.name("sts")
        longAdapter.toJson(writer, value_.sentTimestamp)
        writer.name("ts")
        longAdapter.toJson(writer, value_.eventTimestamp)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("author_full_name")
        stringAdapter.toJson(writer, value_.authorFullName)
        writer.name("call_id")
        longAdapter.toJson(writer, value_.dispatchCallId)
        writer.name("rid")
        longAdapter.toJson(writer, value_.recordingId)
        writer.name("recipients")
        intAdapter.toJson(writer, value_.recipientCount)
        writer.name("emergency_id")
        nullableStringAdapter.toJson(writer, value_.emergencyId)
        writer.endObject()
    }
}
