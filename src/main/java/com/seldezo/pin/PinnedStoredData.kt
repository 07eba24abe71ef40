/*
 * Carries three pin fields under camelCase JSON keys; pinnedAt and pinnedUumid are required, while
 * pinnedBy may be null or absent.
 */
package com.seldezo.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinnedStoredData(
    @Json(name = "pinnedBy")
    val pinnedBy: String?,
    @Json(name = "pinnedAt")
    val pinnedAt: Long,
    @Json(name = "pinnedUumid")
    val pinnedUumid: String,
)
