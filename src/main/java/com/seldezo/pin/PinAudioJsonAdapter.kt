/*
 * Reads and writes a PinAudio as a flat JSON object with Moshi. fromJson collects recognised keys
 * into locals in a single pass. It builds the audio from its six constructor fields, of which
 * codec_header and duration are required, then copies the shared pin fields onto the new object.
 * toJson writes all seventeen keys in the order of the options list. The adapters it delegates to,
 * including the one for PinTranscription, come from the Moshi instance passed in at construction.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PinAudioJsonAdapter(moshi: Moshi) : JsonAdapter<PinAudio>() {
   /**
    * Positions matter: selectName returns an index into this list. In fromJson, branches 0 to 5
    * are the audio fields and 6 to 16 are the shared pin fields.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("codec", "codec_header", "duration", "subchannel",
      "language", "transcription", "uid", "uumid", "sts", "ts", "timestamp", "author", "author_full_name",
      "call_id", "rid", "recipients", "emergency_id")
   /**
    * Shared by codec, subchannel, language, uid and emergency_id, so each of these accepts a JSON
    * null.
    */
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "codec")
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "codecHeader")
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")
   /**
    * Nested transcription objects go to whatever adapter Moshi provides for PinTranscription; a
    * JSON null leaves transcription null.
    */
   private val nullableTranscriptionAdapter: JsonAdapter<PinTranscription?> = moshi.adapter(PinTranscription::class.java, emptySet(), "transcription")
   private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "sentTimestamp")

   override fun toString(): String {
      return buildString(30) { append("GeneratedJsonAdapter(PinAudio)") }
   }

   override fun fromJson(reader: JsonReader): PinAudio {
      reader.beginObject()
      var codec: String? = null
      var codecHeader: String? = null
      var duration: Int? = null
      var subchannel: String? = null
      var language: String? = null
      var transcription: PinTranscription? = null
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
               // Unknown keys have both their name and value skipped, so extra fields are
               // tolerated.
               reader.skipName()
               reader.skipValue()
            }
            // If a key appears twice, the later value wins, because every branch simply assigns.
            0 -> codec = this.nullableStringAdapter.fromJson(reader)
            1 -> {
               // An absent codec_header fails only later, as missingProperty. An explicit null
               // fails here, with unexpectedNull instead.
               val x: String = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("codecHeader", "codec_header", reader)
               codecHeader = x
            }
            2 -> {
               val x: Int = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
               duration = x
            }
            3 -> subchannel = this.nullableStringAdapter.fromJson(reader)
            4 -> language = this.nullableStringAdapter.fromJson(reader)
            5 -> transcription = this.nullableTranscriptionAdapter.fromJson(reader)
            6 -> {
               // Assigned even when null, with hasUid recording that the key was seen. For
               // example, {"uid":null} sets serverId to null, while leaving uid out keeps the
               // current value.
               serverId = this.nullableStringAdapter.fromJson(reader)
               hasUid = true
            }
            7 -> uumid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uumid", "uumid", reader)
            8 -> {
               val x: Long = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentTimestamp", "sts", reader)
               sts = x
            }
            9 -> {
               val x: Long = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts", reader)
               ts = x
            }
            10 -> {
               val x: Long = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
               timestamp = x
            }
            11 -> author = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
            12 -> authorFullName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorFullName", "author_full_name", reader)
            13 -> {
               val x: Long = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dispatchCallId", "call_id", reader)
               callId = x
            }
            14 -> {
               val x: Long = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordingId", "rid", reader)
               recordingId = x
            }
            15 -> {
               val x: Int = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recipients", "recipients", reader)
               recipients = x
            }
            16 -> {
               emergencyId = this.nullableStringAdapter.fromJson(reader)
               hasEmergencyId = true
            }
         }
      }

      reader.endObject()
      // Required fields are checked after the object is closed. For example, an object with
      // codec_header but no duration throws missingProperty for duration.
      val audio = PinAudio(
         codec,
         codecHeader ?: throw Util.missingProperty("codecHeader", "codec_header", reader),
         duration ?: throw Util.missingProperty("duration", "duration", reader),
         subchannel,
         language,
         transcription
      )
      if (hasUid) {
         audio.serverId = serverId
      }
      // A shared field overwrites only when its key was read, since a null from those reads would
      // already have thrown. Otherwise the value inherited from PinBase that the new audio started
      // with stays.
      audio.uumid = uumid ?: audio.uumid
      audio.sentTimestamp = sts ?: audio.sentTimestamp
      audio.eventTimestamp = ts ?: audio.eventTimestamp
      audio.timestamp = timestamp ?: audio.timestamp
      audio.author = author ?: audio.author
      audio.authorFullName = authorFullName ?: audio.authorFullName
      audio.dispatchCallId = callId ?: audio.dispatchCallId
      audio.recordingId = recordingId ?: audio.recordingId
      audio.recipientCount = recipients ?: audio.recipientCount
      // emergency_id uses a presence flag like uid, so an explicit null overwrites while an absent
      // key keeps the current value.
      if (hasEmergencyId) {
         audio.emergencyId = emergencyId
      }
      return audio
   }

   override fun toJson(writer: JsonWriter, value_: PinAudio?) {
      // Refuses a null PinAudio; callers that need nulls wrap this adapter with nullSafe().
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("codec")
      this.nullableStringAdapter.toJson(writer, value_.codec)
      writer.name("codec_header")
      this.stringAdapter.toJson(writer, value_.codecHeader)
      writer.name("duration")
      this.intAdapter.toJson(writer, value_.duration)
      writer.name("subchannel")
      this.nullableStringAdapter.toJson(writer, value_.subchannel)
      writer.name("language")
      this.nullableStringAdapter.toJson(writer, value_.language)
      writer.name("transcription")
      // The nested transcription goes through its own adapter, so its JSON shape is decided there.
      this.nullableTranscriptionAdapter.toJson(writer, value_.transcription)
      // The shared pin fields follow the audio fields, matching the index split that fromJson
      // uses.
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
