/*
 * Converts InviteResponse to and from JSON through Moshi. fromJson reads each known key with one
 * shared nullable adapter per value type and records in a bitmask which optional keys appeared. It
 * then builds the object with the primary constructor if every optional key appeared, or otherwise
 * with Kotlin's synthetic default-argument constructor, which it finds by reflection once and
 * caches in constructorRef. toJson writes all ten properties in a fixed order.
 */
package com.seldezo.invitecoworker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class InviteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InviteResponse>() {

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("InviteResponse").append(')')
    }

    /**
     * The order of these names gives the indices that selectName returns in fromJson, so the when
     * branches must keep the same order.
     */
    private val options: JsonReader.Options
        = JsonReader.Options.of(
            "status", "code", "username", "link", "firebaseLink", "appLink",
            "signOnLink", "subject", "email", "text"
        )

    /**
     * This single adapter serves every String field, and "status" is only the name used in its
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?>
        = moshi.adapter(
            String::class.java, emptySet(), "status"
        )

    /**
     * javaObjectType gives the boxed Integer, so a JSON null can be read as a null code.
     */
    private val nullableIntAdapter: JsonAdapter<Int?>
        = moshi.adapter(
            Int::class.javaObjectType, emptySet(), "code"
        )

    override fun fromJson(reader: JsonReader): InviteResponse? {
        reader.beginObject()
        // Bit i stands for constructor parameter i, and every bit starts set, meaning "use the
        // default". Each optional key that is read clears its bit, even when its JSON value is
        // null.
        var mask = -1
        var status: String? = null
        var code: Int? = null
        var username: String? = null
        var link: String? = null
        var firebaseLink: String? = null
        var appLink: String? = null
        var signOnLink: String? = null
        var subject: String? = null
        var email: String? = null
        var text: String? = null

        while (reader.hasNext()) {
            // An unknown key gives -1 and is skipped along with its value. If a key repeats, its
            // later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> status = nullableStringAdapter.fromJson(reader)

                1 -> code = nullableIntAdapter.fromJson(reader)

                2 -> username = nullableStringAdapter.fromJson(reader)

                3 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    // Example: a body with only "link" leaves the mask at 0xfffffff7, so the else
                    // branch runs and the other six optional fields fall back to their null
                    // defaults.
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    firebaseLink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    appLink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    signOnLink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    subject = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
            }
        }

        // A missing status, code or username stays null because those fields have no defaults, and
        // their set bits 0–2 are ignored.
        reader.endObject()

        // All optional fields were present: use the primary constructor directly
        return if (mask == 0xfffffc07.toInt()) InviteResponse(
            status,
            code,
            username,
            link,
            firebaseLink,
            appLink,
            signOnLink,
            subject,
            email,
            text
        ) else {
            // The parameter list is the ten field types followed by the int mask and the marker
            // type, matching Kotlin's synthetic default-argument constructor; null is passed for
            // the marker.
            @Suppress("DEPRECATION")
            (constructorRef ?: InviteResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }).newInstance(
                status,
                code,
                username,
                link,
                firebaseLink,
                appLink,
                signOnLink,
                subject,
                email,
                text,
                mask,
                null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<InviteResponse>? = null

    /**
     * Whether null properties appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: InviteResponse?) {
        if (value_ == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)

        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)

        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)

        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)

        writer.name("firebaseLink")
        nullableStringAdapter.toJson(writer, value_.firebaseLink)

        writer.name("appLink")
        nullableStringAdapter.toJson(writer, value_.appLink)

        writer.name("signOnLink")
        nullableStringAdapter.toJson(writer, value_.signOnLink)

        writer.name("subject")
        nullableStringAdapter.toJson(writer, value_.subject)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)

        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)

        writer.endObject()
    }
}
