/*
 * Reads and writes UserCategoryState as a JSON object with the keys timeStamp and userCategory.
 * Unlike the item and list adapters, neither key is required here. A missing timeStamp falls back
 * to 0, and a missing or null userCategory stays null. An explicit null timeStamp still throws.
 * toJson writes both keys every time.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.ai.MoshiAdapters
import com.seldezo.ai.StringBuilders
import com.seldezo.client.core.UserCategory

internal class UserCategoryStateJsonAdapter(moshi: Moshi) : JsonAdapter<UserCategoryState>() {
    private val options = JsonReader.Options.of("timeStamp", "userCategory")
    private val timeStampAdapter: JsonAdapter<Long> = MoshiAdapters.createAdapter(moshi, Long::class.java, "timeStamp", "adapter(...)")
    private val userCategoryAdapter: JsonAdapter<UserCategory> = MoshiAdapters.createAdapter(moshi, UserCategory::class.java, "userCategory", "adapter(...)")
    override fun toString(): String = StringBuilders.buildString(39, "GeneratedJsonAdapter(UserCategoryState)", "toString(...)")
    override fun fromJson(reader: JsonReader): UserCategoryState {
        reader.beginObject()
        var timeStamp: Long? = null
        var userCategory: UserCategory? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"userCategory":null} yields timeStamp 0 and userCategory null,
                // while {"timeStamp":null} throws here.
                0 -> timeStamp = timeStampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeStamp", "timeStamp", reader)
                1 -> userCategory = userCategoryAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The 0L repeats the constructor default, because the constructor is always called with
        // both arguments.
        return UserCategoryState(timeStamp = timeStamp ?: 0L, userCategory = userCategory)
    }

    override fun toJson(writer: JsonWriter, value_: UserCategoryState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeStamp")
        timeStampAdapter.toJson(writer, value_.timeStamp)
        writer.name("userCategory")
        // A null userCategory is handed to the adapter as is, and whatever the adapter writes for
        // null becomes the value.
        userCategoryAdapter.toJson(writer, value_.userCategory)
        writer.endObject()
    }
}
