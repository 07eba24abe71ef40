/*
 * Holds an AI error message, which may be null, and its timestamp, each read through a getter.
 */
package com.seldezo.ai

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiError(
    private val error: String?,
    private val ts: Long
) {
    fun getErrorMessage(): String? {
        return this.error
    }

    fun getTimestamp(): Long {
        return this.ts
    }
}
