/*
 * Moshi adapter that maps UserCategory to a JSON object with use_type and use_industry keys, using
 * one String adapter for both fields. Reading accepts missing or null fields and leaves them null,
 * and it skips any unknown keys. Writing rejects a null UserCategory and always emits both keys.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.seldezo.ai.MoshiAdapters
import com.seldezo.ai.StringBuilders

/**
 * UserCategory(use_type, use_industry)
 *     -> { use_type?: string, use_industry?: string }
 */
class UserCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserCategory>() {

    /**
     * Index 0 is use_type and index 1 is use_industry in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("use_type", "use_industry")
    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(moshi, String::class.java, "use_type", "adapter(...)")

    override fun toString(): String = StringBuilders.build(34, "GeneratedJsonAdapter(UserCategory)", "toString(...)")

    override fun fromJson(reader: JsonReader): UserCategory? {
        var useType: String? = null
        var useIndustry: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike ListCommand, there is no null check here; an object holding only use_type
                // null gives a UserCategory with both fields null.
                0 -> useType = stringAdapter.fromJson(reader)
                1 -> useIndustry = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UserCategory(
            use_type = useType,
            use_industry = useIndustry
        )
    }

    override fun toJson(writer: JsonWriter, value: UserCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are written every time, in the same order as the options.
        writer.beginObject()
        writer.name("use_type").also { stringAdapter.toJson(writer, value.use_type) }
        writer.name("use_industry").also { stringAdapter.toJson(writer, value.use_industry) }
        writer.endObject()
    }
}
