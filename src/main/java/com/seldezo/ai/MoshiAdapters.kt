package com.seldezo.ai

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Lookups the generated JSON adapters share: the adapter Moshi holds for a property's type, with
 * no qualifier annotations, named after the property for Moshi's error messages.
 */
object MoshiAdapters {

    /**
     * The adapter for [type] as the property [name]; [expression] names the lookup in the error
     * raised when Moshi returns none.
     */
    @JvmStatic
    fun <T> createAdapter(moshi: Moshi, type: Class<T>?, name: String, expression: String): JsonAdapter<T> {
        val adapter: JsonAdapter<T>? = moshi.adapter(checkNotNull(type) { "$name: no class" }, emptySet(), name)
        return checkNotNull(adapter) { "$expression must not be null" }
    }

    @JvmStatic
    fun <T> adapter(moshi: Moshi, type: Class<T>?, name: String, expression: String): JsonAdapter<T> =
        createAdapter(moshi, type, name, expression)
}
