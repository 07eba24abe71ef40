/*
 * Reads and writes FavoriteState as an object with "timeStamp", "channels" and "users"; both lists
 * share one adapter for List<SeldezoFavorite>. fromJson records which keys it has seen in a bit
 * mask. If all three appeared, it calls the constructor directly. Otherwise it calls a constructor
 * that takes the mask and fills in the missing fields with their defaults.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.seldezo.ui.favorites.FavoritesImpl.FavoriteState
import com.seldezo.ui.favorites.FavoritesImpl.SeldezoFavorite
import java.lang.reflect.Constructor

public class FavoritesImpl_FavoriteStateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FavoriteState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timeStamp", "channels", "users")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timeStamp")

  private val listAdapter: JsonAdapter<List<SeldezoFavorite>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SeldezoFavorite::class.java),
      emptySet(), "channels")

  @Volatile
  private var constructorRef: Constructor<FavoriteState>? = null

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("FavoritesImpl.FavoriteState").append(')') }

  public override fun fromJson(reader: JsonReader): FavoriteState {
    var timeStampAlias: Long = 0L
    var channelsAlias: List<SeldezoFavorite>? = null
    var users: List<SeldezoFavorite>? = null
    // mask0 starts with every bit set. Bits 0, 1 and 2 are cleared when timeStamp, channels and
    // users are read, so any bit still set marks a field that was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          timeStampAlias = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeStamp",
              "timeStamp", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          channelsAlias = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels",
              "channels", reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          users = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users", "users", reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all three keys were read, the mask is 0xFFFFFFF8. For example, if users is missing, the
    // mask ends as 0xFFFFFFFC: bit 2 stays set, and users takes its default through the
    // constructor below.
    return if (mask0 == 0xFFFFFFF8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      FavoriteState(
        timeStamp = timeStampAlias,
        channels = channelsAlias as List<SeldezoFavorite>,
        users = users as List<SeldezoFavorite>
      )
    } else {
      val localConstructor: Constructor<FavoriteState> = this.constructorRef ?:
          FavoriteState::class.java.getDeclaredConstructor(Long::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null is passed for the constructor's last parameter, whose type is
      // Util.DEFAULT_CONSTRUCTOR_MARKER.
      localConstructor.newInstance(
          timeStampAlias,
          channelsAlias,
          users,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FavoriteState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeStamp")
    longAdapter.toJson(writer, value_.timeStamp)
    writer.name("channels")
    listAdapter.toJson(writer, value_.channels)
    writer.name("users")
    listAdapter.toJson(writer, value_.users)
    writer.endObject()
  }
}
