/*
 * Reads and writes PinLocation as a JSON object with Moshi. Four required keys (latitude,
 * longitude, rgl, acc) feed the constructor, and eleven optional keys are copied onto the new
 * object's other properties afterwards. fromJson collects values into locals in one pass, skipping
 * unknown keys, then checks the required ones and builds the object. toJson writes all fifteen
 * keys in the options order. Its field adapters are created once in the constructor and used in
 * both directions.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.ai.MoshiAdapters
import com.seldezo.ai.StringBuilders

class PinLocationJsonAdapter(moshi: Moshi) : JsonAdapter<PinLocation>() {
   /**
    * The index of a key in this list is what selectName returns, so latitude is 0, uid is 4 and
    * emergency_id is 14. The when in fromJson relies on that numbering.
    */
   private val options = JsonReader.Options.of("latitude",
       "longitude",
       "rgl",
       "acc",
       "uid",
       "uumid",
       "sts",
       "ts",
       "timestamp",
       "author",
       "author_full_name",
       "call_id",
       "rid",
       "recipients",
       "emergency_id")

   /**
    * One Double adapter serves latitude, longitude and acc, and fromJson rejects any null it
    * returns.
    */
   private val doubleAdapter = MoshiAdapters.createAdapter(moshi, Double::class.javaPrimitiveType, "latitude", "adapter(...)")
   /**
    * Serves rgl, uumid, author and author_full_name, all of which fromJson refuses to store as
    * null.
    */
   private val stringAdapter = MoshiAdapters.createAdapter<String>(moshi, String::class.java, "reverseGeocodedLocation", "adapter(...)")
   /**
    * Serves only uid and emergency_id, the two keys whose JSON null is accepted and applied.
    */
   private val nullableStringAdapter = MoshiAdapters.createAdapter<String>(moshi, String::class.java, "serverId", "adapter(...)")
   /**
    * Serves sts, ts, timestamp, call_id and rid, and each of them is null-checked after reading.
    */
   private val longAdapter = MoshiAdapters.createAdapter(moshi, Long::class.javaPrimitiveType, "sentTimestamp", "adapter(...)")
   private val intAdapter = MoshiAdapters.createAdapter(moshi, Int::class.javaPrimitiveType, "recipients", "adapter(...)")

   /**
    * The first argument, 33, is the length of the returned text.
    */
   override fun toString(): String = StringBuilders.buildString(33, "GeneratedJsonAdapter(PinLocation)", "toString(...)")

   /**
    * Absent latitude, longitude, rgl or acc throws after the object is read, while absent optional
    * keys leave the built object's defaults in place. For example,
    * {"latitude":1.5,"longitude":2.0,"rgl":"Main St","acc":10.0} yields a PinLocation whose
    * serverId, uumid and other extra properties are not touched by the reader.
    */
   override fun fromJson(reader: JsonReader): PinLocation {
      reader.beginObject()

      var latitude: Double? = null
      var longitude: Double? = null
      var reverseGeocodedLocation: String? = null
      var accuracy: Double? = null
      var uid: String? = null
      var uumid: String? = null
      var sentTimestamp: Long? = null
      var ts: Long? = null
      var timestamp: Long? = null
      var author: String? = null
      var authorFullName: String? = null
      var dispatchCallId: Long? = null
      var recordingId: Long? = null
      var recipientCount: Int? = null
      var emergencyId: String? = null
      // uid and emergency_id may legitimately be null, so their presence is tracked separately
      var maskUid = 0
      var maskEmergencyId = 0

      while (reader.hasNext()) {
         when (reader.selectName(this.options)) {
            -1 -> {
               // An unknown key is skipped together with its whole value, so extra fields in the
               // payload do not break parsing.
               reader.skipName()
               reader.skipValue()
            }

            0 -> {
               // A JSON null for a coordinate throws at once, before any later key is read.
               latitude = this.doubleAdapter.fromJson(reader)
               if (latitude == null) throw Util.unexpectedNull("latitude", "latitude", reader)
            }

            1 -> {
               longitude = this.doubleAdapter.fromJson(reader)
               if (longitude == null) throw Util.unexpectedNull("longitude", "longitude", reader)
            }

            2 -> {
               reverseGeocodedLocation = this.stringAdapter.fromJson(reader)
               if (reverseGeocodedLocation == null) {
                  throw Util.unexpectedNull("reverseGeocodedLocation", "rgl", reader)
               }
            }

            3 -> {
               accuracy = this.doubleAdapter.fromJson(reader)
               if (accuracy == null) throw Util.unexpectedNull("accuracy", "acc", reader)
            }

            4 -> {
               uid = this.nullableStringAdapter.fromJson(reader)
               // The flag records that "uid" was present even when its value is null; only whether
               // it is nonzero is tested.
               maskUid = maskUid or 8
            }

            5 -> {
               uumid = this.stringAdapter.fromJson(reader)
               if (uumid == null) throw Util.unexpectedNull("uumid", "uumid", reader)
            }

            6 -> {
               sentTimestamp = this.longAdapter.fromJson(reader)
               if (sentTimestamp == null) throw Util.unexpectedNull("sentTimestamp", "sts", reader)
            }

            7 -> {
               ts = this.longAdapter.fromJson(reader)
               if (ts == null) throw Util.unexpectedNull("ts", "ts", reader)
            }

            8 -> {
               timestamp = this.longAdapter.fromJson(reader)
               if (timestamp == null) throw Util.unexpectedNull("timestamp", "timestamp", reader)
            }

            9 -> {
               author = this.stringAdapter.fromJson(reader)
               if (author == null) throw Util.unexpectedNull("author", "author", reader)
            }

            10 -> {
               authorFullName = this.stringAdapter.fromJson(reader)
               if (authorFullName == null) {
                  throw Util.unexpectedNull("authorFullName", "author_full_name", reader)
               }
            }

            11 -> {
               dispatchCallId = this.longAdapter.fromJson(reader)
               if (dispatchCallId == null) throw Util.unexpectedNull("dispatchCallId", "call_id", reader)
            }

            12 -> {
               recordingId = this.longAdapter.fromJson(reader)
               if (recordingId == null) throw Util.unexpectedNull("recordingId", "rid", reader)
            }

            13 -> {
               recipientCount = this.intAdapter.fromJson(reader)
               if (recipientCount == null) throw Util.unexpectedNull("recipients", "recipients", reader)
            }

            14 -> {
               emergencyId = this.nullableStringAdapter.fromJson(reader)
               // This follows the same presence-flag pattern as uid, and only maskEmergencyId != 0
               // is tested later.
               maskEmergencyId = maskEmergencyId or 16384
            }
         }
      }

      // The required keys are checked only after the whole object is consumed, so the checks do
      // not depend on the order in which keys appeared.
      reader.endObject()
      if (latitude == null) throw Util.missingProperty("latitude", "latitude", reader)
      if (longitude == null) throw Util.missingProperty("longitude", "longitude", reader)
      if (reverseGeocodedLocation == null) throw Util.missingProperty("reverseGeocodedLocation", "rgl", reader)
      if (accuracy == null) throw Util.missingProperty("accuracy", "acc", reader)

      // The four checks above guarantee the !! succeed.
      return PinLocation(latitude!!, longitude!!, reverseGeocodedLocation!!, accuracy!!).apply {
         // An explicit "uid": null clears serverId, while an absent key leaves it as it is.
         if (maskUid != 0) this.serverId = uid
         // These locals are never null once read, so the elvis only keeps the current value when a
         // key was absent.
         this.uumid = uumid ?: this.uumid
         this.sentTimestamp = sentTimestamp ?: this.sentTimestamp
         this.eventTimestamp = ts ?: this.eventTimestamp
         this.timestamp = timestamp ?: this.timestamp
         this.author = author ?: this.author
         this.authorFullName = authorFullName ?: this.authorFullName
         this.dispatchCallId = dispatchCallId ?: this.dispatchCallId
         this.recordingId = recordingId ?: this.recordingId
         this.recipientCount = recipientCount ?: this.recipientCount
         if (maskEmergencyId != 0) this.emergencyId = emergencyId
      }
   }

   /**
    * Uses the same key names and order as fromJson. A null value is refused rather than written,
    * so callers who need a JSON null must wrap the adapter with Moshi's nullSafe.
    */
   override fun toJson(writer: JsonWriter, value: PinLocation?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("latitude")
      this.doubleAdapter.toJson(writer, value.latitude)

      writer.name("longitude")
      this.doubleAdapter.toJson(writer, value.longitude)

      writer.name("rgl")
      this.stringAdapter.toJson(writer, value.reverseGeocodedLocation)

      writer.name("acc")
      this.doubleAdapter.toJson(writer, value.accuracy)

      writer.name("uid")
      // serverId is written under "uid", matching the key fromJson reads it from.
      this.nullableStringAdapter.toJson(writer, value.serverId)

      writer.name("uumid")
      this.stringAdapter.toJson(writer, value.uumid)

      writer.name("sts")
      this.longAdapter.toJson(writer, value.sentTimestamp)

      writer.name("ts")
      // eventTimestamp goes out as "ts".
      this.longAdapter.toJson(writer, value.eventTimestamp)

      writer.name("timestamp")
      this.longAdapter.toJson(writer, value.timestamp)

      writer.name("author")
      this.stringAdapter.toJson(writer, value.author)

      writer.name("author_full_name")
      this.stringAdapter.toJson(writer, value.authorFullName)

      writer.name("call_id")
      this.longAdapter.toJson(writer, value.dispatchCallId)

      writer.name("rid")
      this.longAdapter.toJson(writer, value.recordingId)

      writer.name("recipients")
      this.intAdapter.toJson(writer, value.recipientCount)

      writer.name("emergency_id")
      // emergency_id is always written, through the same adapter fromJson used to read it.
      this.nullableStringAdapter.toJson(writer, value.emergencyId)

      writer.endObject()
   }
}
