/*
 * Reads and writes FavoriteAddResult as a JSON object with a long "ts" and a string "id". fromJson
 * accepts both fields in any order, skips any other keys, and builds the result only after the
 * object closes. toJson always writes both keys.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.ui.favorites.FavoritesImpl.FavoriteAddResult

public class FavoritesImpl_FavoriteAddResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FavoriteAddResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ts", "id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "ts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("FavoritesImpl.FavoriteAddResult").append(')') }

  public override fun fromJson(reader: JsonReader): FavoriteAddResult {
    var timestampAlias: Long? = null
    var favoriteIdAlias: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options: 0 for "ts", 1 for "id", or -1 for any other
      // name. If a key repeats, its last value wins.
      when (reader.selectName(options)) {
        0 -> timestampAlias = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts",
            reader)
        1 -> favoriteIdAlias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit JSON null throws as soon as it is read. A key that never appeared throws here
    // instead, after the whole object has been consumed.
    return FavoriteAddResult(
        ts = timestampAlias ?: throw Util.missingProperty("ts", "ts", reader),
        id = favoriteIdAlias ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FavoriteAddResult?) {
    // toJson rejects a null value; callers that need null written out must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ts")
    longAdapter.toJson(writer, value_.ts)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
