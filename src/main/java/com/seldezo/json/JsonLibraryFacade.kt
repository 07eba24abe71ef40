/*
 * Singleton JsonLibrary that forwards each overridden call to one MoshiJsonLibrary; safeFromJson
 * is not overridden, so its interface default runs here and reaches the delegate through this
 * object's fromJson.
 */
package com.seldezo.json

import java.lang.reflect.Type

/**
 * Провайдер сериализации/десериализации JSON.
 * Вся работа делегируется [MoshiJsonLibrary].
 */
object JsonLibraryFacade : JsonLibrary {

    /**
     * Built once with the object, so every caller of the facade shares one Moshi instance and its
     * adapters.
     */
    private val delegate = MoshiJsonLibrary()

    /**
     * [delegate.fromJson]
     */
    override fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return delegate.fromJson(json, clazz)
    }

    /**
     * [delegate.fromJson]
     */
    override fun <T> fromJson(json: String, type: Type): T? {
        return delegate.fromJson(json, type)
    }

    /**
     * [delegate.decodeBytes]
     */
    override fun <T> decodeBytes(rawData: Array<ByteArray>?, clazz: Class<T>): T? {
        return delegate.decodeBytes(rawData, clazz)
    }

    /**
     * [delegate.toJson]
     */
    override fun <T> toJson(obj: T, clazz: Class<T>): String? {
        return delegate.toJson(obj, clazz)
    }

    /**
     * [delegate.toJson]
     */
    override fun <T> toJson(obj: T, type: Type): String? {
        return delegate.toJson(obj, type)
    }

    /**
     * [delegate.encodeBytes]
     */
    override fun <T> encodeBytes(obj: T, clazz: Class<T>): ByteArray {
        return delegate.encodeBytes(obj, clazz)
    }
}
