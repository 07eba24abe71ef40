/*
 * Implements JsonLibrary on Moshi: each public call gets an adapter for the class or Type and
 * hands it, with the value, to serialize or deserialize, which turn Moshi's JsonDataException into
 * JsonException. Dates use RFC 3339 strings and other Kotlin classes go through the
 * reflection-based adapter factory.
 */
package com.seldezo.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import java.util.Date

class MoshiJsonLibrary : JsonLibrary {

    /**
     * The Date adapter is added before the factory so it wins for Date; nullSafe lets a JSON null
     * become a null Date.
     */
    private val moshi = Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    private fun <T> adapter(clazz: Class<T>): JsonAdapter<T> {
        return moshi.adapter(clazz)
    }

    private fun <T> adapter(type: Type): JsonAdapter<T> {
        return moshi.adapter(type)
    }

    private fun <T> serialize(obj: T?, adapter: JsonAdapter<T>): String? {
        // A null value yields null, not the string "null", and the adapter is never called.
        if (obj == null) {
            return null
        }
        return try {
            adapter.toJson(obj)
        } catch (exc: JsonDataException) {
            // Отображаем исключения, специфичные для этой реализации JSON, для общих ошибки сериализации JSON
            throw JsonException(exc.message, exc)
        }
    }

    private fun <T> deserialize(json: String, adapter: JsonAdapter<T>): T? {
        return try {
            // Only JsonDataException is mapped; other exceptions from Moshi, such as IOException
            // for malformed text, reach the caller unchanged.
            adapter.fromJson(json)
        } catch (exc: JsonDataException) {
            // Сопоставляем исключения, специфичные для этой реализации JSON, для общих ошибки десериализации JSON
            throw JsonException(exc.message, exc)
        }
    }

    override fun <T> toJson(obj: T, clazz: Class<T>): String? {
        return serialize(obj, adapter(clazz))
    }

    override fun <T> toJson(obj: T, type: Type): String? {
        return serialize(obj, adapter(type))
    }

    override fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return deserialize(json, adapter(clazz))
    }

    override fun <T> fromJson(json: String, type: Type): T? {
        return deserialize(json, adapter(type))
    }
}
