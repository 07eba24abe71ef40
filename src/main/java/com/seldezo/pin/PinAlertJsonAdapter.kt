/*
 * Reads and writes a PinAlert as a flat JSON object with Moshi. fromJson walks the object once and
 * keeps each recognised key in a local. It then builds the alert from the two required constructor
 * fields and copies the shared pin fields onto it. toJson writes every field in a fixed order
 * under the same wire names, so the two methods mirror each other. The per-type adapters are
 * fetched from the Moshi instance once, at construction, and reused on every call.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PinAlertJsonAdapter(moshi: Moshi) : JsonAdapter<PinAlert>() {
   /**
    * selectName returns a key's position in this list, so the order here must match the when
    * branches in fromJson: 0 is message and 12 is emergency_id.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("message", "level", "uid", "uumid", "sts", "ts",
      "timestamp", "author", "author_full_name", "call_id", "rid", "recipients", "emergency_id")
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "level")
   /**
    * Used for uid and emergency_id, the only shared fields that accept an explicit JSON null.
    */
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "serverId")
   private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "sentTimestamp")

   override fun toString(): String {
      return buildString(30) { append("GeneratedJsonAdapter(PinAlert)") }
   }

   override fun fromJson(reader: JsonReader): PinAlert {
      reader.beginObject()
      var message: String? = null
      var level: Int? = null
      // uid and emergency_id may be explicitly null, so their presence is tracked separately
      var hasUid = false
      var serverId: String? = null
      var uumid: String? = null
      var sts: Long? = null
      var ts: Long? = null
      var timestamp: Long? = null
      var author: String? = null
      var authorFullName: String? = null
      var callId: Long? = null
      var recordingId: Long? = null
      var recipients: Int? = null
      var hasEmergencyId = false
      var emergencyId: String? = null

      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            -1 -> {
               // selectName gives -1 for a key not in options. Its name and value are both
               // skipped, so unknown keys are ignored instead of failing the parse.
               reader.skipName()
               reader.skipValue()
            }
            // A null message is rejected at once, with an exception that names both the property
            // and the JSON key.
            0 -> message = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
            1 -> {
               val x: Int = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
               level = x
            }
            2 -> {
               // For example, {"uid":null} leaves serverId null with hasUid true, while a missing
               // uid leaves hasUid false and the alert's own value untouched.
               serverId = this.nullableStringAdapter.fromJson(reader)
               hasUid = true
            }
            3 -> uumid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uumid", "uumid", reader)
            4 -> {
               val x: Long = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentTimestamp", "sts", reader)
               sts = x
            }
            5 -> {
               val x: Long = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
               ts = x
            }
            6 -> {
               val x: Long = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
               timestamp = x
            }
            7 -> author = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
            8 -> authorFullName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorFullName", "author_full_name", reader)
            9 -> {
               val x: Long = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dispatchCallId", "call_id", reader)
               callId = x
            }
            10 -> {
               val x: Long = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordingId", "rid", reader)
               recordingId = x
            }
            11 -> {
               val x: Int = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recipients", "recipients", reader)
               recipients = x
            }
            12 -> {
               emergencyId = this.nullableStringAdapter.fromJson(reader)
               hasEmergencyId = true
            }
         }
      }

      reader.endObject()
      // Required keys are checked only after the whole object is read, so their position in the
      // JSON doesn't matter. A missing message or level throws missingProperty.
      val alert = PinAlert(
         message ?: throw Util.missingProperty("message", "message", reader),
         level ?: throw Util.missingProperty("level", "level", reader)
      )
      if (hasUid) {
         alert.serverId = serverId
      }
      // A shared field below replaces the alert's own value only when its key was present. The
      // reads above already threw on null, so a null local here means the key was absent. For
      // example, an object with no "sts" keeps whatever sentTimestamp the new alert started with.
      alert.uumid = uumid ?: alert.uumid
      alert.sentTimestamp = sts ?: alert.sentTimestamp
      alert.eventTimestamp = ts ?: alert.eventTimestamp
      alert.timestamp = timestamp ?: alert.timestamp
      alert.author = author ?: alert.author
      alert.authorFullName = authorFullName ?: alert.authorFullName
      alert.dispatchCallId = callId ?: alert.dispatchCallId
      alert.recordingId = recordingId ?: alert.recordingId
      alert.recipientCount = recipients ?: alert.recipientCount
      if (hasEmergencyId) {
         alert.emergencyId = emergencyId
      }
      return alert
   }

   override fun toJson(writer: JsonWriter, value_: PinAlert?) {
      // Writing a null PinAlert is refused; a caller that needs nulls must wrap this adapter with
      // nullSafe().
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // Keys are written in the same order and under the same names that fromJson reads, so the
      // output of toJson can be read back by fromJson.
      writer.name("message")
      this.stringAdapter.toJson(writer, value_.message)
      writer.name("level")
      this.intAdapter.toJson(writer, value_.level)
      writer.name("uid")
      this.nullableStringAdapter.toJson(writer, value_.serverId)
      writer.name("uumid")
      this.stringAdapter.toJson(writer, value_.uumid)
      writer.name("sts")
      this.longAdapter.toJson(writer, value_.sentTimestamp)
      writer.name("ts")
      this.longAdapter.toJson(writer, value_.eventTimestamp)
      writer.name("timestamp")
      this.longAdapter.toJson(writer, value_.timestamp)
      writer.name("author")
      this.stringAdapter.toJson(writer, value_.author)
      writer.name("author_full_name")
      this.stringAdapter.toJson(writer, value_.authorFullName)
      writer.name("call_id")
      this.longAdapter.toJson(writer, value_.dispatchCallId)
      writer.name("rid")
      this.longAdapter.toJson(writer, value_.recordingId)
      writer.name("recipients")
      this.intAdapter.toJson(writer, value_.recipientCount)
      writer.name("emergency_id")
      this.nullableStringAdapter.toJson(writer, value_.emergencyId)
      writer.endObject()
   }
}
