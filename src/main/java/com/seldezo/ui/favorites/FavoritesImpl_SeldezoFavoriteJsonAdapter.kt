/*
 * Converts SeldezoFavorite to and from a JSON object by reading fields through Moshi's name-index
 * matching and writing all three fields in a fixed order. Name and id must be present and
 * non-null; channel is optional. A bitmask records whether channel was seen. When it was, the
 * primary constructor is called directly. Otherwise a reflective constructor, looked up once and
 * cached, receives the mask so that the class's own default for channel applies.
 */
package com.seldezo.ui.favorites

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.ai.MoshiAdapters
import com.seldezo.ai.StringBuilders
import com.seldezo.ui.favorites.FavoritesImpl.SeldezoFavorite
import java.lang.reflect.Constructor

/**
 * Reads and writes SeldezoFavorite as "name", "id" and "channel"; name and id are required, and
 * channel may be absent.
 */
internal class FavoritesImpl_SeldezoFavoriteJsonAdapter(moshi: Moshi) : JsonAdapter<SeldezoFavorite>() {
    /**
     * The indices 0, 1 and 2 that selectName returns follow this order, so the when branches in
     * fromJson must be kept in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "channel")
    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.createAdapter(moshi, String::class.java, "name", "adapter(...)")
    private val booleanAdapter: JsonAdapter<Boolean> =
        MoshiAdapters.createAdapter(moshi, Boolean::class.javaPrimitiveType!!, "channel", "adapter(...)")
    @Volatile
    private var constructor: Constructor<SeldezoFavorite>? = null

    override fun toString(): String =
        StringBuilders.buildString(49, "GeneratedJsonAdapter(FavoritesImpl.SeldezoFavorite)", "toString(...)")

    override fun fromJson(reader: JsonReader): SeldezoFavorite {
        reader.beginObject()
        var name: String? = null
        var id: String? = null
        var channel: Boolean? = false
        // All bits start set. Only the bit with value 4, for channel (parameter index 2), is
        // cleared when that field is read, so a set bit tells the reflective constructor to use
        // the default for channel.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    channel = booleanAdapter.fromJson(reader)
                    if (channel == null) throw Util.unexpectedNull("channel", "channel", reader)
                    // For example, -1 and 0xfffffffb (-5) gives -5, which marks channel as
                    // supplied.
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // A mask of -5 means channel was read, so every argument is known and the reflective path
        // is skipped.
        if (mask == 0xfffffffb.toInt()) {
            if (name == null) throw Util.missingProperty("name", "name", reader)
            if (id == null) throw Util.missingProperty("id", "id", reader)
            return SeldezoFavorite(name, id, channel!!)
        }
        // The lookup takes the three property types plus an Int mask and Moshi's marker type,
        // matching the extra parameters of Kotlin's synthetic defaults constructor.
        val ctor = constructor
            ?: SeldezoFavorite::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructor = it }
        if (name == null) throw Util.missingProperty("name", "name", reader)
        if (id == null) throw Util.missingProperty("id", "id", reader)
        return ctor.newInstance(name, id, channel, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SeldezoFavorite?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("channel")
        booleanAdapter.toJson(writer, value_.channel)
        writer.endObject()
    }
}
