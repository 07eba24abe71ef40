/*
 * Reads and writes PinText as a JSON object with thirteen keys: message and translations go to the
 * constructor, and the other eleven fill the pin's remaining properties after construction.
 * fromJson collects each key into a local, then builds the pin and copies over only the values
 * that were present, so absent keys leave the pin's own defaults in place. toJson writes every key
 * in a fixed order. One adapter per value type is built from the supplied Moshi and shared by all
 * keys of that type.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PinTextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PinText>() {
    /**
     * Key order here fixes the indices that selectName returns and that fromJson's branches match
     * on; reordering or inserting a key would shift every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "translations",
        "uid", "uumid", "sts", "ts", "timestamp", "author", "author_full_name", "call_id", "rid",
        "recipients", "emergency_id")

    /**
     * Shared by message, uumid, author and author_full_name; a JSON null for any of them is
     * rejected.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    private val nullableListOfPinTranslationAdapter: JsonAdapter<List<PinTranslation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PinTranslation::class.java),
        emptySet(), "translations")

    /**
     * Used for uid and emergency_id, whose JSON null is kept as a value rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "serverId")

    /**
     * Reads sts, ts, timestamp, call_id and rid; a JSON null for any of these fails the read.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "sentTimestamp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "recipients")

    override fun toString(): String = "GeneratedJsonAdapter(PinText)"

    override fun fromJson(reader: JsonReader): PinText {
        var message: String? = null
        var translations: List<PinTranslation>? = null
        var serverId: String? = null
        // Tracks whether uid appeared at all, because a null serverId alone cannot tell an
        // explicit JSON null from an absent key.
        var serverIdSet = false
        var uumid: String? = null
        var sentTimestamp: Long? = null
        var ts: Long? = null
        var timestamp: Long? = null
        var author: String? = null
        var authorFullName: String? = null
        var callId: Long? = null
        var recordingId: Long? = null
        var recipients: Int? = null
        var emergencyId: String? = null
        // Same presence flag as serverIdSet, for emergency_id.
        var emergencyIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null message fails here; an absent one fails only after the loop.
                0 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                1 -> translations = nullableListOfPinTranslationAdapter.fromJson(reader)
                2 -> {
                    serverId = nullableStringAdapter.fromJson(reader)
                    serverIdSet = true
                }
                3 -> uumid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uumid", "uumid", reader)
                4 -> sentTimestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sentTimestamp", "sts", reader)
                5 -> ts = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ts", "ts", reader)
                6 -> timestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                7 -> author = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("author", "author", reader)
                8 -> authorFullName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authorFullName", "author_full_name", reader)
                9 -> callId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dispatchCallId", "call_id", reader)
                10 -> recordingId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recordingId", "rid", reader)
                11 -> recipients = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recipients", "recipients", reader)
                12 -> {
                    emergencyId = nullableStringAdapter.fromJson(reader)
                    emergencyIdSet = true
                }
                -1 -> {
                    // Keys not in options are skipped together with their values, so unknown
                    // fields are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only message is required; translations may be absent or null.
        return PinText(
            message = message ?: throw Util.missingProperty("message", "message", reader),
            translations = translations
        ).also {
            // Example: {"message":"hi","uid":null} sets serverId to null, while {"message":"hi"}
            // leaves whatever serverId the new pin already holds.
            if (serverIdSet) {
                it.serverId = serverId
            }
            // Falling back to the current value keeps the pin's default for each absent key, since
            // these locals stay null only when the key never appeared.
            it.uumid = uumid ?: it.uumid
            it.sentTimestamp = sentTimestamp ?: it.sentTimestamp
            it.eventTimestamp = ts ?: it.eventTimestamp
            it.timestamp = timestamp ?: it.timestamp
            it.author = author ?: it.author
            it.authorFullName = authorFullName ?: it.authorFullName
            it.dispatchCallId = callId ?: it.dispatchCallId
            it.recordingId = recordingId ?: it.recordingId
            it.recipientCount = recipients ?: it.recipientCount
            if (emergencyIdSet) {
                it.emergencyId = emergencyId
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: PinText?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including uid and emergency_id when null; whether those nulls
        // reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)

        writer.name("translations")
        nullableListOfPinTranslationAdapter.toJson(writer, value.translations)

        writer.name("uid")
        nullableStringAdapter.toJson(writer, value.serverId)

        writer.name("uumid")
        stringAdapter.toJson(writer, value.uumid)

        writer.name("sts")
        longAdapter.toJson(writer, value.sentTimestamp)

        writer.name("ts")
        longAdapter.toJson(writer, value.eventTimestamp)

        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)

        writer.name("author")
        stringAdapter.toJson(writer, value.author)

        writer.name("author_full_name")
        stringAdapter.toJson(writer, value.authorFullName)

        writer.name("call_id")
        longAdapter.toJson(writer, value.dispatchCallId)

        writer.name("rid")
        longAdapter.toJson(writer, value.recordingId)

        writer.name("recipients")
        intAdapter.toJson(writer, value.recipientCount)

        writer.name("emergency_id")
        nullableStringAdapter.toJson(writer, value.emergencyId)

        writer.endObject()
    }
}
