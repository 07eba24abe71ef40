/*
 * Converts OverlayState to and from a JSON object with the single key overlays, reading the list
 * through a Moshi List<OverlayPersist> adapter. If the key is present, the primary constructor is
 * used. If it is absent, the default-argument constructor is found by reflection, cached and
 * called with a mask so the default applies.
 */
package com.seldezo.ui.overlay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OverlayStateJsonAdapter(moshi: Moshi) : JsonAdapter<OverlayState>() {
    private val options: JsonReader.Options = JsonReader.Options.of("overlays")

    private val overlaysAdapter: JsonAdapter<List<OverlayPersist>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            OverlayPersist::class.java
        ), emptySet(), "overlays"
    )

    /**
     * Volatile so that a constructor cached by one thread is seen by others; first calls made at
     * the same time may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<OverlayState>? = null

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("OverlayState")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): OverlayState {
        var overlays: List<OverlayPersist>? = null
        // Bit 0 cleared when "overlays" was read; otherwise the default value is used
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    overlays = this.overlaysAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }

        reader.endObject()
        // A mask of -2 means only bit 0 was cleared, so overlays was read and no default is
        // needed.
        if (mask0 == -2) {
            return OverlayState(overlays)
        }
        val localConstructor: Constructor<OverlayState> = this.constructorRef
            ?: OverlayState::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask is passed unchanged, and a set bit 0 makes that constructor use the default for
        // overlays; the trailing null fills the marker parameter.
        return localConstructor.newInstance(overlays, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: OverlayState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("overlays")
            this.overlaysAdapter.toJson(writer, value.overlays)
            writer.endObject()
        }
    }
}
