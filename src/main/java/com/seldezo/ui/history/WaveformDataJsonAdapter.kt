/*
 * Moshi adapter that reads and writes WaveformData as a JSON object with a single "levels" array
 * of integers. fromJson walks the object's names, decodes "levels" through a list adapter obtained
 * from the Moshi instance, skips any other name, and builds WaveformData only after the object
 * closes. toJson writes the same one-field shape.
 */
package com.seldezo.ui.history

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WaveformDataJsonAdapter(moshi: Moshi) : JsonAdapter<WaveformData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("levels")

  private val levelsAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "levels")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WaveformData").append(')') }

  public override fun fromJson(reader: JsonReader): WaveformData {
    var levels: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> levels = levelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("levels", "levels", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent levels key fails here, and a JSON null fails during decoding; if the key repeats,
    // the last value wins.
    return WaveformData(
        levels = levels ?: throw Util.missingProperty("levels", "levels", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WaveformData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("levels")
    levelsAdapter.toJson(writer, value_.levels)
    writer.endObject()
  }
}
