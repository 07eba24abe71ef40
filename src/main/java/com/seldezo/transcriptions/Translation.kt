package com.seldezo.transcriptions

import com.squareup.moshi.JsonClass

/**
 * Both fields are non-null; the adapter throws on missing or null values.
 */
@JsonClass(generateAdapter = true)
data class Translation(
    val message: String,
    val language: String
)
