package com.seldezo.json

import com.seldezo.util.StringUtils
import java.lang.reflect.Type

interface JsonLibrary {
    /**
     * Сериализует [obj] в строку JSON.
     */
    fun <T> toJson(obj: T, clazz: Class<T>): String?

    /**
     * Сериализует [obj] в строку JSON.
     */
    fun <T> toJson(obj: T, type: Type): String?

    /**
     * Десериализует объект из строки [json].
     */
    fun <T> fromJson(json: String, clazz: Class<T>) : T?

    /**
     * Десериализует объект из строки [json].
     */
    fun <T> fromJson(json: String, type: Type) : T?

    /**
     * Like [fromJson], but text that isn't valid JSON for [clazz] gives null instead of an error.
     */
    fun <T> safeFromJson(json: String, clazz: Class<T>): T? =
        try {
            fromJson(json, clazz)
        } catch (e: JsonException) {
            null
        } catch (e: java.io.IOException) {
            null
        }

    /**
     * Собирает [rawData] в строку и десериализует её как JSON.
     * Если строку получить не удалось, десериализуется пустая строка.
     */
    fun <T> decodeBytes(rawData: Array<ByteArray>?, clazz: Class<T>): T? {
        // A null from joining the chunks falls back to an empty string, so fromJson still runs and
        // its handling of empty input decides the result.
        val jsonString = StringUtils.decodeUtf8Chunks(rawData)
        return fromJson(jsonString ?: "", clazz)
    }

    /**
     * Преобразует [obj] в JSON и возвращает его в виде байтов.
     */
    fun <T> encodeBytes(obj: T, clazz: Class<T>): ByteArray {
        val str = toJson(obj, clazz)
        // toJson may return null here; toUtf8BytesOrEmpty turns that into an empty array, so this
        // method still returns a non-null array.
        return StringUtils.toUtf8BytesOrEmpty(str)
    }
}
