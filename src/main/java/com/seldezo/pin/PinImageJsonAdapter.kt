/*
 * Converts PinImage objects to and from JSON objects with Moshi, mapping short wire keys such as
 * "s", "tts" and "ct" onto the class's properties. fromJson walks the object once, skipping
 * unknown keys and collecting each known key into a local nullable variable. It then builds the
 * PinImage from eight constructor values and copies the rest onto the new object's mutable
 * properties. toJson writes all nineteen keys back in the same fixed order, and both directions
 * use the field adapters created in the constructor.
 */
package com.seldezo.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.ai.MoshiAdapters
import com.seldezo.ai.StringBuilders

/**
 * The Moshi instance is used only to build the field adapters below, since the constructor does
 * not keep it as a property.
 */
class PinImageJsonAdapter(moshi: Moshi) : JsonAdapter<PinImage>() {
   /**
    * The position of each key in this list is the index selectName returns, so the when branches
    * in fromJson depend on this order: "id" is 0, "uid" is 8 and "emergency_id" is 18. Adding or
    * moving a key means renumbering those branches.
    */
   private val options = JsonReader.Options.of("id",
       "server",
       "alt_server",
       "ct",
       "subchannel",
       "s",
       "tts",
       "reviewed_by",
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
    * Serves the keys whose JSON null is stored as is: id, server, alt_server, ct, subchannel,
    * reviewed_by, uid and emergency_id.
    */
   private val stringAdapter = MoshiAdapters.createAdapter<String>(moshi, String::class.java, "id", "adapter(...)")
   /**
    * Serves s, uumid, author and author_full_name, and fromJson throws if any of them reads as
    * null.
    */
   private val nonNullStringAdapter = MoshiAdapters.createAdapter<String>(moshi, String::class.java, "sourceShort", "adapter(...)")
   /**
    * Serves tts, sts, ts, timestamp, call_id and rid, and fromJson still null-checks each result
    * and throws rather than storing null.
    */
   private val longAdapter = MoshiAdapters.createAdapter(moshi, Long::class.javaPrimitiveType, "takenTimestamp", "adapter(...)")
   private val intAdapter = MoshiAdapters.createAdapter(moshi, Int::class.javaPrimitiveType, "recipients", "adapter(...)")

   /**
    * The first argument, 30, equals the length of the returned text.
    */
   override fun toString(): String = StringBuilders.buildString(30, "GeneratedJsonAdapter(PinImage)", "toString(...)")

   /**
    * Only "s" and "tts" are required. When any other key is absent, the property keeps whatever
    * value the newly built PinImage already holds. A JSON null under s, tts, uumid, sts, ts,
    * timestamp, author, author_full_name, call_id, rid or recipients throws at the moment it is
    * read.
    */
   override fun fromJson(reader: JsonReader): PinImage {
      reader.beginObject()

      // Each local starts as null to mean the key has not been seen yet, and for the non-null keys
      // a null can only ever mean absent, because a read null throws.
      var id: String? = null
      var server: String? = null
      var altServer: String? = null
      var contentType: String? = null
      var subChannel: String? = null
      var sourceShort: String? = null
      var takenTimestamp: Long? = null
      var pictureReviewer: String? = null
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
               // selectName returned -1 for a key outside options, so both the name and its whole
               // value, including any nested object or array, are discarded instead of failing the
               // read.
               reader.skipName()
               reader.skipValue()
            }

            // A repeated key overwrites the earlier value, so the last occurrence in the object
            // wins.
            0 -> id = this.stringAdapter.fromJson(reader)
            1 -> server = this.stringAdapter.fromJson(reader)
            2 -> altServer = this.stringAdapter.fromJson(reader)
            3 -> contentType = this.stringAdapter.fromJson(reader)
            4 -> subChannel = this.stringAdapter.fromJson(reader)
            5 -> {
               sourceShort = this.nonNullStringAdapter.fromJson(reader)
               // This rejects an explicit JSON null; a missing "s" is caught after endObject
               // instead.
               if (sourceShort == null) throw Util.unexpectedNull("sourceShort", "s", reader)
            }

            6 -> {
               takenTimestamp = this.longAdapter.fromJson(reader)
               if (takenTimestamp == null) throw Util.unexpectedNull("takenTimestamp", "tts", reader)
            }

            7 -> pictureReviewer = this.stringAdapter.fromJson(reader)
            8 -> {
               uid = this.stringAdapter.fromJson(reader)
               // Only whether the flag is nonzero is tested later, which lets a present "uid":
               // null still be applied to serverId.
               maskUid = maskUid or 8
            }

            9 -> {
               uumid = this.nonNullStringAdapter.fromJson(reader)
               if (uumid == null) throw Util.unexpectedNull("uumid", "uumid", reader)
            }

            10 -> {
               sentTimestamp = this.longAdapter.fromJson(reader)
               if (sentTimestamp == null) throw Util.unexpectedNull("sentTimestamp", "sts", reader)
            }

            11 -> {
               ts = this.longAdapter.fromJson(reader)
               if (ts == null) throw Util.unexpectedNull("ts", "ts", reader)
            }

            12 -> {
               timestamp = this.longAdapter.fromJson(reader)
               if (timestamp == null) throw Util.unexpectedNull("timestamp", "timestamp", reader)
            }

            13 -> {
               author = this.nonNullStringAdapter.fromJson(reader)
               if (author == null) throw Util.unexpectedNull("author", "author", reader)
            }

            14 -> {
               authorFullName = this.nonNullStringAdapter.fromJson(reader)
               if (authorFullName == null) {
                  throw Util.unexpectedNull("authorFullName", "author_full_name", reader)
               }
            }

            15 -> {
               dispatchCallId = this.longAdapter.fromJson(reader)
               if (dispatchCallId == null) throw Util.unexpectedNull("dispatchCallId", "call_id", reader)
            }

            16 -> {
               recordingId = this.longAdapter.fromJson(reader)
               if (recordingId == null) throw Util.unexpectedNull("recordingId", "rid", reader)
            }

            17 -> {
               recipientCount = this.intAdapter.fromJson(reader)
               if (recipientCount == null) throw Util.unexpectedNull("recipients", "recipients", reader)
            }

            18 -> {
               emergencyId = this.stringAdapter.fromJson(reader)
               // As with uid, any nonzero value records that the key was present, even with a null
               // value.
               maskEmergencyId = maskEmergencyId or 18
            }
         }
      }

      reader.endObject()
      // Both non-null constructor parameters must be present. For example, {"s":"cam"} without
      // "tts" reaches the second check and throws, reporting takenTimestamp and tts.
      if (sourceShort == null) throw Util.missingProperty("sourceShort", "s", reader)
      if (takenTimestamp == null) throw Util.missingProperty("takenTimestamp", "tts", reader)

      // The two checks above guarantee the !! succeed. Properties outside the constructor are
      // assigned afterwards in apply.
      return PinImage(
         id,
         server,
         altServer,
         contentType,
         subChannel,
         sourceShort!!,
         takenTimestamp!!,
         pictureReviewer
      ).apply {
         // The presence flag is tested instead of uid != null, so an explicit "uid": null clears
         // serverId while a missing key leaves it untouched.
         if (maskUid != 0) this.serverId = uid
         // For these keys a read value is never null, so the elvis only handles absence by keeping
         // the object's current value.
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
    * Writes every key in the same order as options, including keys whose property is null.
    */
   override fun toJson(writer: JsonWriter, value: PinImage?) {
      if (value == null) {
         // A null PinImage is refused rather than written as JSON null; Moshi's nullSafe wrapper
         // handles that case before this method is reached.
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("id")
      this.stringAdapter.toJson(writer, value.id)

      writer.name("server")
      this.stringAdapter.toJson(writer, value.server)

      writer.name("alt_server")
      this.stringAdapter.toJson(writer, value.altServer)

      writer.name("ct")
      this.stringAdapter.toJson(writer, value.contentType)

      writer.name("subchannel")
      this.stringAdapter.toJson(writer, value.subChannel)

      writer.name("s")
      this.nonNullStringAdapter.toJson(writer, value.sourceShort)

      writer.name("tts")
      this.longAdapter.toJson(writer, value.takenTimestamp)

      writer.name("reviewed_by")
      this.stringAdapter.toJson(writer, value.pictureReviewer)

      writer.name("uid")
      // serverId goes out under "uid", the same key fromJson maps back onto serverId.
      this.stringAdapter.toJson(writer, value.serverId)

      writer.name("uumid")
      this.nonNullStringAdapter.toJson(writer, value.uumid)

      writer.name("sts")
      this.longAdapter.toJson(writer, value.sentTimestamp)

      writer.name("ts")
      // eventTimestamp is written as "ts", mirroring the mapping in fromJson.
      this.longAdapter.toJson(writer, value.eventTimestamp)

      writer.name("timestamp")
      this.longAdapter.toJson(writer, value.timestamp)

      writer.name("author")
      this.nonNullStringAdapter.toJson(writer, value.author)

      writer.name("author_full_name")
      this.nonNullStringAdapter.toJson(writer, value.authorFullName)

      writer.name("call_id")
      this.longAdapter.toJson(writer, value.dispatchCallId)

      writer.name("rid")
      this.longAdapter.toJson(writer, value.recordingId)

      writer.name("recipients")
      this.intAdapter.toJson(writer, value.recipientCount)

      writer.name("emergency_id")
      this.stringAdapter.toJson(writer, value.emergencyId)

      writer.endObject()
   }
}
