/*
 * Reads and writes OverlayPersist as a JSON object with the keys id, lastX, lastY and created.
 * Each value is passed to a Moshi adapter for String, Int or Date. Reading matches names by their
 * index in the options table and skips unknown keys. It fails if any field is null or absent.
 * Writing emits all four fields in a fixed order.
 */
package com.seldezo.ui.overlay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class OverlayPersistJsonAdapter(moshi: Moshi) : JsonAdapter<OverlayPersist>() {
   /**
    * The index order here sets the branches in fromJson: 0 is id, 1 lastX, 2 lastY and 3 created.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("id", "lastX", "lastY", "created")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
   /**
    * One primitive Int adapter serves both lastX and lastY.
    */
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "lastX")
   private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "created")

   override fun toString(): String {
      return buildString(36) {
         append("GeneratedJsonAdapter(")
         append("OverlayPersist")
         append(')')
      }
   }

   override fun fromJson(reader: JsonReader): OverlayPersist {
      var id: String? = null
      var lastX: Int? = null
      var lastY: Int? = null
      var created: Date? = null
      reader.beginObject()

      while(reader.hasNext()) {
         // selectName returns -1 for names not in options, and each such name is skipped along
         // with its value.
         when (reader.selectName(this.options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            // A JSON null for any field throws straight away, before the check for missing fields.
            0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            1 -> lastX = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastX", "lastX", reader)
            2 -> lastY = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastY", "lastY", reader)
            3 -> created = this.dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created", reader)
         }
      }

      reader.endObject()
      // A field that was never seen is still null and raises a missing-property error. If a key
      // appears twice, the last value read is kept.
      return OverlayPersist(
        id ?: throw Util.missingProperty("id", "id", reader),
        lastX ?: throw Util.missingProperty("lastX", "lastX", reader),
        lastY ?: throw Util.missingProperty("lastY", "lastY", reader),
        created ?: throw Util.missingProperty("created", "created", reader)
      )
   }

   override fun toJson(writer: JsonWriter, value: OverlayPersist?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("id")
         this.stringAdapter.toJson(writer, value.id)
         writer.name("lastX")
         this.intAdapter.toJson(writer, value.lastX)
         writer.name("lastY")
         this.intAdapter.toJson(writer, value.lastY)
         writer.name("created")
         this.dateAdapter.toJson(writer, value.created)
         writer.endObject()
      }
   }
}
