/*
 * Reads and writes FavoriteRemoveResult as a JSON object holding only a long "ts". Every other key
 * is skipped when reading.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.ui.favorites.FavoritesImpl.FavoriteRemoveResult

public class FavoritesImpl_FavoriteRemoveResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FavoriteRemoveResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ts")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "ts")

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("FavoritesImpl.FavoriteRemoveResult").append(')') }

  public override fun fromJson(reader: JsonReader): FavoriteRemoveResult {
    var timestampAlias: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "ts" throws immediately, and a repeated "ts" keeps its last value.
        0 -> timestampAlias = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "ts" never appeared, missingProperty throws rather than building a result with a zero
    // timestamp.
    return FavoriteRemoveResult(
        ts = timestampAlias ?: throw Util.missingProperty("ts", "ts", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FavoriteRemoveResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ts")
    // Output is always {"ts": <number>}, with no other keys.
    longAdapter.toJson(writer, value_.ts)
    writer.endObject()
  }
}
