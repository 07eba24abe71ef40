/*
 * Converts SeldezoData to and from JSON keyed by "name" and "channel". fromJson tracks only
 * whether "channel" was seen. If it was, the object is built directly. If not, a cached
 * constructor that takes a mask is used, so defaults can be applied to the fields the mask marks.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.ui.favorites.FavoritesImpl.SeldezoData
import java.lang.reflect.Constructor

/**
 * Maps SeldezoData to {"name": <string>, "channel": <boolean>}. name is required, while channel may
 * be absent and then takes its constructor default.
 */
public class FavoritesImpl_SeldezoDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SeldezoData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "channel")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "channel")

  @Volatile
  private var constructorRef: Constructor<SeldezoData>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FavoritesImpl.SeldezoData").append(')') }

  public override fun fromJson(reader: JsonReader): SeldezoData {
    var nameAlias: String? = null
    // false is only a placeholder. When "channel" is absent, this value is still passed, but the
    // mask tells the defaults constructor to use channel's default instead.
    var channel: Boolean = false

    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> nameAlias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> {
          channel = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel",
              reader)
          // Sets the mask to exactly 0xFFFFFFFD, clearing bit 1, which is the value the check
          // below compares against.
          mask0 = 0xFFFFFFFD.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xFFFFFFFD.toInt()) {
      SeldezoData(
        name = nameAlias ?: throw Util.missingProperty("name", "name", reader),
        channel = channel
      )
    } else {
      // Looked up once with the signature (String, boolean, int, marker) and kept in
      // constructorRef for later calls.
      val localConstructor: Constructor<SeldezoData> = this.constructorRef ?:
          SeldezoData::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          nameAlias ?: throw Util.missingProperty("name", "name", reader),
          channel,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SeldezoData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("channel")
    // Both keys are always written, including channel even when it equals its default.
    booleanAdapter.toJson(writer, value_.channel)
    writer.endObject()
  }
}
