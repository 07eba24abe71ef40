/*
 * Turns a JSON object string into a mutable map of its top-level values. Null or malformed input
 * yields an empty map, and nested objects and arrays stay as org.json values.
 */
package com.seldezo.util

import org.json.JSONException
import org.json.JSONObject

@Suppress("UNUSED")
object JsonParser {
    @JvmStatic
    fun parse(data: String?): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        val json = try {
            JSONObject(data ?: "{}")
        } catch (ex: JSONException) {
            JSONObject()
        }
        for (key in json.keys()) {
            json.opt(key)?.let { value ->
                result[key] = value
            }
        }
        return result
    }
}
