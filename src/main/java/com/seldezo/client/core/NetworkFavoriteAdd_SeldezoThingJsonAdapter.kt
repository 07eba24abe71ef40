/*
 * Reads and writes NetworkFavoriteAdd.SeldezoThing as a JSON object with name and channel. Because
 * channel has a default, fromJson records in a bit mask whether it was seen. When it was seen, the
 * ordinary constructor is called. When it was not, Kotlin's default-argument constructor is called
 * through reflection, and it fills in the default for each parameter whose bit is set.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NetworkFavoriteAdd_SeldezoThingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkFavoriteAdd.SeldezoThing>() {
    /**
     * The constructor is looked up on first need and then cached; if two threads race, the lookup
     * only repeats.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkFavoriteAdd.SeldezoThing>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("name", "channel")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "channel"
    )

    override fun toString(): String {
        return ("GeneratedJsonAdapter("
                + "NetworkFavoriteAdd.SeldezoThing" + ")")
    }

    override fun fromJson(reader: JsonReader): NetworkFavoriteAdd.SeldezoThing {
        var channel: Boolean = false
        reader.beginObject()
        var name: String? = null
        // Bit 1 stays set while "channel" is absent, so the default value is used.
        var mask = -1
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            when (index) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)

                1 -> {
                    channel = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channel", "channel", reader)
                    // Clearing bit 1 turns -1, which has all bits set, into -3, marking channel as
                    // supplied.
                    mask = -3
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == -3) {
            // All parameters present, call the primary constructor.
            return NetworkFavoriteAdd.SeldezoThing(
                name ?: throw Util.missingProperty("name", "name", reader),
                channel
            )
        }

        // The signature is the two fields, an int mask and the marker type; null is passed for the
        // marker.
        val constructor = this.constructorRef ?: NetworkFavoriteAdd.SeldezoThing::class.java.getDeclaredConstructor(
            String::class.java, Boolean::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // With mask -1, bit 1 makes the constructor use channel's default instead of the false
        // passed in; a missing name still throws missingProperty.
        return constructor.newInstance(name ?: throw Util.missingProperty("name", "name", reader), channel, mask, null)
    }

    /**
     * Both fields are always written, so reading this output back takes the mask -3 path.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkFavoriteAdd.SeldezoThing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("channel")
        booleanAdapter.toJson(writer, value_.channel)
        writer.endObject()
    }
}
